package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.Resource;

/** Transform that hands the resource back unchanged and adds nothing to the cache key. */
public final class IdentityTransform implements Transformation {
    /**
     * Holds no state, so this one shared instance can serve every caller.
     */
    public static final IdentityTransform IDENTITY = new IdentityTransform();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        // Width and height are ignored, and the very same resource object is returned.
        return resource;
    }
}
