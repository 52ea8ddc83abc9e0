package app.transform;

import com.bumptech.glide.g_2;

import java.security.MessageDigest;

import app.load.CacheKeyTransform;

import app.resource.Resource;

/** Transform that hands the resource back unchanged and adds nothing to the cache key. */
public final class IdentityTransform implements CacheKeyTransform {
    /**
     * Holds no state, so this one shared instance can serve every caller.
     */
    public static final IdentityTransform IDENTITY = new IdentityTransform();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final Resource transform(g_2 glide, Resource resource, int width, int height) {
        // Width and height are ignored, and the very same resource object is returned.
        return resource;
    }
}
