/*
 * Mutable holder for one stored translation: the database helper fills it through setters and the
 * history list reads it. id, historyType and createdDate have setters but no getters here.
 */
package com.tornetix.arabichinditranslator;

public class TranslationRecord {

    private String inputText;
    private String translateText;
    private String fromLanguage;
    private String toLanguage;
    /**
     * Primary key copied from the history table's id column.
     */
    private int id;
    /**
     * 1 for a history row, 2 for a favorite, as written and queried by HistoryDatabaseHelper.
     */
    private int historyType;
    private long createdDate;

    public TranslationRecord() {

    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public String getFromLanguage() {
        return fromLanguage;
    }

    public void setFromLanguage(String fromLanguage) {
        this.fromLanguage = fromLanguage;
    }

    public String getToLanguage() {
        return toLanguage;
    }

    public void setToLanguage(String toLanguage) {
        this.toLanguage = toLanguage;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }
}
