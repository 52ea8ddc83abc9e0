package app.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.asfinpe.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads an image into an {@link android.widget.TextView} from a url.
 */
public final class TextImageGetter implements Html.ImageGetter {

    // Reference to the {@link TextView} to load the image into
    public TextView textView = null;

    // The context passed in at construction
    public final Context context;

    public TextImageGetter(Context mContext, TextView mTextView) {
        context = mContext;
        textView = mTextView;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageTarget mTarget = new ImageTarget(this);
        RequestCreator imageRequest = Picasso.get().load(source);
        imageRequest.placeholder(R.drawable.gray_background);
        imageRequest.into(mTarget); // Load the image from the url into the target
        return mTarget;
    }
}
