package jp.wasabeef.richeditor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Stand-in for the richeditor-android RichEditor: an EditText instead of a WebView editor. The
 * text goes in and out as HTML (android.text.Html); widths and font sizes are CSS pixels (dp).
 */
public class RichEditor extends EditText {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    private OnTextChangeListener textChangeListener;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(getHtml());
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /** What the editor holds as HTML, "" when empty. */
    public String getHtml() {
        // The HTML is rebuilt by android.text.Html from the styled text. Markup that class does
        // not support is dropped, so this need not return what setHtml was given.
        return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE).trim();
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    /** The editing area is at least this wide. */
    public void setEditorWidth(int px) {
        setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics()));
    }

    public void setEditorFontSize(int px) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, px);
    }
}
