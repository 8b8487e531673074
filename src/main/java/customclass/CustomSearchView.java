/*
 * Restyles the platform SearchView's internal child views when the view is inflated from XML.
 * styleSearchView finds those internal children through framework id names. It then resizes the
 * close icon, removes the magnifier, sets the text cursor through reflection, styles the text, and
 * builds a hint that starts with a tinted search icon. Finally it stretches the edit frame and
 * plate to fill the view. Only the constructor that takes attributes runs this styling and stores
 * the context it needs.
 */
package customclass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.tornetix.arabichinditranslator.R;

import java.lang.reflect.Field;

public class CustomSearchView extends SearchView {

    /**
     * Set only by the attribute constructor; styleSearchView reads it.
     */
    private Context context;

    public CustomSearchView(Context context) {
        super(context);
    }


    public static int getScreenWidth(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        styleSearchView();

    }

    @SuppressWarnings("deprecation")
    public void styleSearchView() {
        int iScrElementPadding = (int) getResources().getDimension(R.dimen.offset_search_box);

        // Caps the width at the screen width minus the offset_search_box dimension. For example, a
        // 1080 px screen with a 48 px offset gives 1032 px.
        setMaxWidth(getScreenWidth(context) - iScrElementPadding);


        // These child ids are not public constants, so they are resolved by name from the android
        // package.
        int search_mag_icon = context.getResources().getIdentifier("android:id/search_mag_icon", null, null);
        int search_src_text = context.getResources().getIdentifier("android:id/search_src_text", null, null);
        int search_close_btn = context.getResources().getIdentifier("android:id/search_close_btn", null, null);
        int search_plate = context.getResources().getIdentifier("android:id/search_plate", null, null);
        int search_edit_frame = context.getResources().getIdentifier("android:id/search_edit_frame", null, null);
        int search_button = context.getResources().getIdentifier("android:id/search_button", null, null);


        ImageView iconMag = (ImageView) this.findViewById(search_mag_icon);
        View plate = this.findViewById(search_plate);
        LinearLayout searchEditFrame = (LinearLayout) this.findViewById(search_edit_frame);
        ImageView closeIcon = (ImageView) this.findViewById(search_close_btn);
        final AutoCompleteTextView searchText = (AutoCompleteTextView) this.findViewById(search_src_text);


        final ImageView searchButtonImageView = (ImageView) CustomSearchView.this.findViewById(search_button);

        //set search icon color
        searchButtonImageView.setColorFilter(this.getResources().getColor(R.color.search_icon));


        LinearLayout.LayoutParams closeIconParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.close_icon_width),
                (int) getResources().getDimension(R.dimen.search_icon_height));
        closeIconParams.gravity = Gravity.CENTER;


        closeIcon.setLayoutParams(closeIconParams);
        closeIcon.setImageDrawable(getResources().getDrawable(R.drawable.close));
        // Zero-size layout params together with GONE take the magnifier icon out of the layout
        // entirely.
        LinearLayout.LayoutParams iconMagParams = new LinearLayout.LayoutParams(0, 0);
        iconMag.setImageDrawable(null);
        iconMag.setLayoutParams(iconMagParams);
        iconMag.setVisibility(View.GONE);


        try {

            // mCursorDrawableRes is a private TextView field, so reflection is the only way to set
            // the cursor drawable. If the field is missing or cannot be written, the exception is
            // printed and the default cursor stays.
            final Field mCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchText, R.drawable.cursor_search);


        } catch (NoSuchFieldException e) {
            // ignore
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // ignore
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            // ignore
            e.printStackTrace();
        }


        // This private IME option asks the keyboard to turn off emoticon input.
        searchText.setPrivateImeOptions("disableEmoticonInput=true");


        // Set how the behavior of the autocompletetext
        searchText.setThreshold(1);
// Textview Attributes
        searchText.setTextAppearance(context,
                R.style.SearchViewApperance);

        searchText.setHintTextColor(getResources().getColor(R.color.search_hint_color));
        searchText.setIncludeFontPadding(false);

        searchText.setEllipsize(TextUtils.TruncateAt.END);

        Drawable d = getResources().getDrawable(R.drawable.ic_search);
        if (d != null) {
            // Makes the icon a square as tall as the text, for example 42×42 px when the text size
            // is 42 px.
            int textSize = (int) searchText.getTextSize();
            d.setBounds(0, 0, textSize, textSize);
            // MULTIPLY blends the icon with the hint colour so it matches the hint text.
            d.setColorFilter(getResources()
                            .getColor(R.color.search_hint_color),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }

        // The first of the two spaces is replaced by the icon span, and the second separates the
        // icon from the hint text.
        SpannableStringBuilder ssb =
                new SpannableStringBuilder("  ");
        ssb.append(getResources()
                .getString(R.string.search_hint_text));
        ssb.setSpan(new ImageSpan(d), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchText.setHint(ssb);

        // Makes the edit frame and plate fill the search view, so the widened max width is
        // actually used.
        searchEditFrame.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        plate.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));


        // Only below API 16 is the plate background replaced; on newer versions this branch is
        // skipped and the plate keeps its existing background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground is only available from API 16
            plate.setBackgroundDrawable(getResources().getDrawable(R.drawable.searchview_custom));
        }


    }

}
