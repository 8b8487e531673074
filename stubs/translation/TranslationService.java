/*
 * Stand-in for the online translation service, which can't be reached here.
 * It translates word by word over a small glossary of common Arabic and Hindi
 * word pairs, in both directions; unknown words are kept as they are.
 */
package translation;

public class TranslationService {
    private static final String[][] GLOSSARY = {
            {"مرحبا", "नमस्ते"},
            {"شكرا", "धन्यवाद"},
            {"نعم", "हाँ"},
            {"لا", "नहीं"},
            {"ماء", "पानी"},
            {"كتاب", "किताब"},
            {"بيت", "घर"},
            {"صديق", "दोस्त"},
            {"يوم", "दिन"},
            {"أنا", "मैं"},
            {"أنت", "तुम"},
            {"حب", "प्यार"}
    };

    public static String translate(String text, String fromLanguage, String toLanguage) {
        int from = fromLanguage.equals("ar") ? 0 : 1;
        int to = toLanguage.equals("ar") ? 0 : 1;
        StringBuilder translation = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String translated = word;
            for (String[] pair : GLOSSARY) {
                if (pair[from].equals(word)) {
                    translated = pair[to];
                }
            }
            if (translation.length() > 0) {
                translation.append(" ");
            }
            translation.append(translated);
        }
        return translation.toString();
    }
}
