package app.misc;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

/**
 * Clickable span that forwards clicks to the click listener held in its pair.
 */
public final class LinkSpan extends ClickableSpan {

    public final Pair linkPair;

    public LinkSpan(Pair mLinkPair) {
        linkPair = mLinkPair;
    }

    @Override
    public void onClick(View v) {
        TextView mView = (TextView) v;
        Selection.setSelection((Spannable) mView.getText(), 0);
        v.invalidate();
        ((View.OnClickListener) linkPair.second).onClick(v); // Execute the click
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(paint.linkColor);
        paint.setUnderlineText(true); // Underline link
    }

}
