package com.zalmevio.image;

/**
 * How {@link ImageLoader} shows one image: the drawable shown while it loads, the drawable shown
 * when it fails, and the size it is decoded down to. Built with {@link ImageOptionsBuilder}.
 */
public class ImageOptions {

    private final int loadingImage;
    private final int errorImage;
    private final int width;
    private final int height;

    private ImageOptions(ImageOptionsBuilder builder) {
        this.loadingImage = builder.loadingImage;
        this.errorImage = builder.errorImage;
        this.width = builder.width;
        this.height = builder.height;
    }

    /**
     * Drawable resource shown while the image loads, 0 for none.
     */
    public int getLoadingImage() {
        return loadingImage;
    }

    /**
     * Drawable resource shown when the image can't be loaded, 0 for none.
     */
    public int getErrorImage() {
        return errorImage;
    }

    /**
     * Width in pixels the image is decoded down to, 0 when not limited.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Height in pixels the image is decoded down to, 0 when not limited.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Builder of {@link ImageOptions}; every setter returns the builder, {@link #build()} ends it.
     */
    public static class ImageOptionsBuilder {

        private int loadingImage;
        private int errorImage;
        private int width;
        private int height;

        public ImageOptionsBuilder setLoadingImage(int resId) {
            this.loadingImage = resId;
            return this;
        }

        public ImageOptionsBuilder setErrorImage(int resId) {
            this.errorImage = resId;
            return this;
        }

        public ImageOptionsBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ImageOptionsBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
