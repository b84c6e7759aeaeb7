package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.checkerframework.dataflow.qual.Pure;

/**
 * A cue holding either text or a bitmap, together with its layout properties.
 *
 * <p>Instances are immutable.
 */
public final class Cue {
    
    /**
     * The empty cue.
     */
    @Deprecated
    public static final Cue EMPTY = new Builder().setText("").build();
    
    /**
     * Each argument must stay distinct and unchanged, because fromBundle reads back bundles
     * written with these same keys. The numbers need not follow declaration order.
     */
    private static final String KEY_TEXT = Util.y0(0);
    private static final String KEY_SPANS = Util.y0(17);
    private static final String KEY_TEXT_ALIGNMENT = Util.y0(1);
    private static final String KEY_MULTI_ROW_ALIGNMENT = Util.y0(2);
    private static final String KEY_BITMAP = Util.y0(3);
    private static final String KEY_BITMAP_BYTES = Util.y0(18);
    private static final String KEY_LINE = Util.y0(4);
    private static final String KEY_LINE_TYPE = Util.y0(5);
    private static final String KEY_LINE_ANCHOR = Util.y0(6);
    private static final String KEY_POSITION = Util.y0(7);
    private static final String KEY_POSITION_ANCHOR = Util.y0(8);
    private static final String KEY_TEXT_SIZE_TYPE = Util.y0(9);
    private static final String KEY_TEXT_SIZE = Util.y0(10);
    private static final String KEY_WIDTH = Util.y0(11);
    private static final String KEY_HEIGHT = Util.y0(12);
    private static final String KEY_WINDOW_COLOR = Util.y0(13);
    private static final String KEY_VERTICAL_TYPE = Util.y0(14);
    private static final String KEY_SIZE_ANCHOR = Util.y0(15);
    private static final String KEY_SHEAR_FRACTION = Util.y0(16);
    
    /**
     * The text of the cue, optionally with styling spans, or null if the cue is a bitmap.
     */
    public final CharSequence text;
    
    /**
     * Bitmap to be drawn, or null if the cue only has text.
     */
    public final Bitmap bitmap;
    
    /**
     * The alignment of the cue, or null if undefined.
     */
    public final Layout.Alignment textAlignment;
    
    /**
     * The alignment of the text lines in the cue, or null if undefined.
     */
    public final Layout.Alignment multiRowAlignment;
    
    /**
     * The line position of the cue box, or -Float.MAX_VALUE if unset.
     */
    public final float line;
    
    /**
     * The type of the {@link #line} value, or {@link Integer#MIN_VALUE} if unset.
     */
    public final int lineType;
    
    /**
     * The anchor of the cue box at {@link #line}, or {@link Integer#MIN_VALUE} if unset.
     */
    public final int lineAnchor;
    
    /**
     * The position of the cue box, or -Float.MAX_VALUE if unset.
     */
    public final float position;
    
    /**
     * The type of the {@link #textSize} value, or {@link Integer#MIN_VALUE} if unset.
     */
    public final int textSizeType;
    
    /**
     * The text size, or -Float.MAX_VALUE if unset.
     */
    public final float textSize;
    
    /**
     * The anchor of the cue box at {@link #position}, or {@link Integer#MIN_VALUE} if unset.
     */
    public final int positionAnchor;
    
    /**
     * The width of the cue box, or -Float.MAX_VALUE if unset.
     */
    public final float width;
    
    /**
     * The height of the cue box, or -Float.MAX_VALUE if unset.
     */
    public final float height;
    
    /**
     * Whether {@link #windowColor} has been set.
     */
    public final boolean verticalType;
    
    /**
     * The window color as an ARGB integer.
     */
    public final int windowColor;
    
    /**
     * The size anchor, or {@link Integer#MIN_VALUE} if unset.
     */
    public final int sizeAnchor;
    
    /**
     * The shear fraction of the cue.
     */
    public final float shearFraction;
    
    /**
     * Restore a {@code Cue} instance previously serialized by {@link #toBundle()}.
     *
     * @param bundle A bundled {@code Cue} instance.
     * @return the restored {@code Cue}.
     */
    public static Cue fromBundle(Bundle bundle) {
        Builder builder = new Builder();
        // Spans are restored only when text exists. A bitmap-only cue has no KEY_SPANS entry.
        CharSequence text = bundle.getCharSequence(KEY_TEXT);
        if (text != null) {
            builder.setText(text);
            ArrayList<Bundle> bundledSpans = bundle.getParcelableArrayList(KEY_SPANS);
            if (bundledSpans != null) {
                // Spans are applied to a mutable copy, which then replaces the plain text set
                // above.
                SpannableString spannedText = SpannableString.valueOf(text);
                for (Bundle bundledSpan : bundledSpans) {
                    SpannableBundles.c(bundledSpan, spannedText);
                }
                builder.setText(spannedText);
            }
        }
        Layout.Alignment textAlignment = (Layout.Alignment) bundle.getSerializable(KEY_TEXT_ALIGNMENT);
        if (textAlignment != null) {
            builder.setTextAlignment(textAlignment);
        }
        Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(KEY_MULTI_ROW_ALIGNMENT);
        if (multiRowAlignment != null) {
            builder.setMultiRowAlignment(multiRowAlignment);
        }
        // A parcelled bitmap takes precedence. toBundle writes only PNG bytes, which are decoded
        // below.
        Bitmap bitmap = bundle.getParcelable(KEY_BITMAP);
        if (bitmap != null) {
            builder.setBitmap(bitmap);
        } else {
            byte[] bitmapBytes = bundle.getByteArray(KEY_BITMAP_BYTES);
            if (bitmapBytes != null) {
                // decodeByteArray returns null for undecodable bytes, which leaves the cue without
                // a bitmap.
                bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);
                builder.setBitmap(bitmap);
            }
        }
        // The value and its type are restored only as a pair. toBundleWithoutBitmap always writes
        // both, so unset values come back as their sentinels.
        if (bundle.containsKey(KEY_LINE) && bundle.containsKey(KEY_LINE_TYPE)) {
            builder.setLine(bundle.getFloat(KEY_LINE), bundle.getInt(KEY_LINE_TYPE));
        }
        if (bundle.containsKey(KEY_LINE_ANCHOR)) {
            builder.setLineAnchor(bundle.getInt(KEY_LINE_ANCHOR));
        }
        if (bundle.containsKey(KEY_POSITION)) {
            builder.setPosition(bundle.getFloat(KEY_POSITION));
        }
        if (bundle.containsKey(KEY_POSITION_ANCHOR)) {
            builder.setPositionAnchor(bundle.getInt(KEY_POSITION_ANCHOR));
        }
        // Size and type are restored together, like line and lineType above.
        if (bundle.containsKey(KEY_TEXT_SIZE) && bundle.containsKey(KEY_TEXT_SIZE_TYPE)) {
            builder.setTextSize(bundle.getFloat(KEY_TEXT_SIZE), bundle.getInt(KEY_TEXT_SIZE_TYPE));
        }
        if (bundle.containsKey(KEY_WIDTH)) {
            builder.setWidth(bundle.getFloat(KEY_WIDTH));
        }
        if (bundle.containsKey(KEY_HEIGHT)) {
            builder.setHeight(bundle.getFloat(KEY_HEIGHT));
        }
        if (bundle.containsKey(KEY_WINDOW_COLOR)) {
            builder.setWindowColor(bundle.getInt(KEY_WINDOW_COLOR));
        }
        // This must follow setWindowColor, which always sets the flag. For example, a bundle with
        // a color but a false flag ends with the color kept and marked unset.
        if (!bundle.getBoolean(KEY_VERTICAL_TYPE, false)) {
            builder.clearWindowColor();
        }
        if (bundle.containsKey(KEY_SIZE_ANCHOR)) {
            builder.setSizeAnchor(bundle.getInt(KEY_SIZE_ANCHOR));
        }
        if (bundle.containsKey(KEY_SHEAR_FRACTION)) {
            builder.setShearFraction(bundle.getFloat(KEY_SHEAR_FRACTION));
        }
        return builder.build();
    }
    
    /**
     * Returns a {@link Bundle} representation of this instance without the {@link #bitmap}.
     */
    private Bundle toBundleWithoutBitmap() {
        // Every layout field is written, including unset sentinels. The spans key is added only
        // for non-empty span lists, and the bitmap is never written here.
        Bundle bundle = new Bundle();
        if (text != null) {
            bundle.putCharSequence(KEY_TEXT, text);
            if (text instanceof Spanned) {
                ArrayList<Bundle> spanBundles = SpannableBundles.a((Spanned) text);
                if (!spanBundles.isEmpty()) {
                    bundle.putParcelableArrayList(KEY_SPANS, spanBundles);
                }
            }
        }
        // A null alignment is stored as null and is skipped again on read.
        bundle.putSerializable(KEY_TEXT_ALIGNMENT, textAlignment);
        bundle.putSerializable(KEY_MULTI_ROW_ALIGNMENT, multiRowAlignment);
        bundle.putFloat(KEY_LINE, line);
        bundle.putInt(KEY_LINE_TYPE, lineType);
        bundle.putInt(KEY_LINE_ANCHOR, lineAnchor);
        bundle.putFloat(KEY_POSITION, position);
        bundle.putInt(KEY_POSITION_ANCHOR, positionAnchor);
        bundle.putInt(KEY_TEXT_SIZE_TYPE, textSizeType);
        bundle.putFloat(KEY_TEXT_SIZE, textSize);
        bundle.putFloat(KEY_WIDTH, width);
        bundle.putFloat(KEY_HEIGHT, height);
        bundle.putBoolean(KEY_VERTICAL_TYPE, verticalType);
        bundle.putInt(KEY_WINDOW_COLOR, windowColor);
        bundle.putInt(KEY_SIZE_ANCHOR, sizeAnchor);
        bundle.putFloat(KEY_SHEAR_FRACTION, shearFraction);
        return bundle;
    }
    
    /**
     * Returns a {@code Builder} initialized with the values of this instance.
     */
    public Builder buildUpon() {
        return new Builder(this);
    }
    
    /**
     * Returns a {@link Bundle} representation of this instance, including the {@link #bitmap} (if
     * present) encoded as PNG bytes.
     */
    public Bundle toBundle() {
        Bundle bundle = toBundleWithoutBitmap();
        if (bitmap != null) {
            ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect. The compress call is the
            // argument itself, so removing the surrounding call would drop the encoding.
            Assertions2.g(bitmap.compress(Bitmap.CompressFormat.PNG, 0, bitmapStream));
            bundle.putByteArray(KEY_BITMAP_BYTES, bitmapStream.toByteArray());
        }
        return bundle;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Cue other = (Cue) o;
        // TextUtils.equals compares characters only, so two cues whose text differs only in spans
        // compare equal here.
        if (!TextUtils.equals(text, other.text)) {
            return false;
        }
        if (textAlignment != other.textAlignment || multiRowAlignment != other.multiRowAlignment) {
            return false;
        }
        // Two null bitmaps match, and a single null does not. Otherwise sameAs compares
        // dimensions, configuration and pixels.
        if (bitmap == null) {
            if (other.bitmap != null) {
                return false;
            }
        } else {
            if (other.bitmap == null) {
                return false;
            }
            if (!bitmap.sameAs(other.bitmap)) {
                return false;
            }
        }
        
        // Floats are compared with ==, so sentinel -Float.MAX_VALUE values match each other
        // exactly.
        return line == other.line
                && lineType == other.lineType
                && lineAnchor == other.lineAnchor
                && position == other.position
                && positionAnchor == other.positionAnchor
                && width == other.width
                && height == other.height
                && verticalType == other.verticalType
                && windowColor == other.windowColor
                && textSizeType == other.textSizeType
                && textSize == other.textSize
                && sizeAnchor == other.sizeAnchor
                && shearFraction == other.shearFraction;
    }
    
    @Override
    public int hashCode() {
        // Covers the same fields as equals, with primitives boxed for the varargs call. The bitmap
        // contributes only its dimensions, so bitmaps that match under sameAs hash alike.
        return com.google.common.base.Objects.hashCode(
                text,
                textAlignment,
                multiRowAlignment,
                bitmap == null ? null : bitmap.getWidth() * 31 + bitmap.getHeight(),
                line,
                lineType,
                lineAnchor,
                position,
                positionAnchor,
                width,
                height,
                verticalType,
                windowColor,
                textSizeType,
                textSize,
                sizeAnchor,
                shearFraction);
    }
    
    // Private constructor called by the builder.
    private Cue(
            CharSequence text,
            Layout.Alignment textAlignment,
            Layout.Alignment multiRowAlignment,
            Bitmap bitmap,
            float line,
            int lineType,
            int lineAnchor,
            float position,
            int positionAnchor,
            int textSizeType,
            float textSize,
            float width,
            float height,
            boolean verticalType,
            int windowColor,
            int sizeAnchor,
            float shearFraction) {
        if (text == null) {
            Assertions2.e(bitmap);
        } else {
            Assertions2.a(bitmap == null);
        }
        // SpannedString.valueOf and toString reduce caller text to an immutable form, so later
        // edits to a mutable source do not reach the cue.
        if (text instanceof Spanned) {
            this.text = SpannedString.valueOf(text);
        } else if (text != null) {
            this.text = text.toString();
        } else {
            this.text = null;
        }
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.width = width;
        this.height = height;
        this.verticalType = verticalType;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.windowColor = windowColor;
        this.sizeAnchor = sizeAnchor;
        this.shearFraction = shearFraction;
    }
    
    /** A builder for {@link Cue} objects. */
    public static final class Builder {
        
        private CharSequence text;
        private Bitmap bitmap;
        private Layout.Alignment textAlignment;
        private Layout.Alignment multiRowAlignment;
        private float line;
        private int lineType;
        private int lineAnchor;
        private float position;
        private int positionAnchor;
        private int textSizeType;
        private float textSize;
        private float width;
        private float height;
        private boolean verticalType;
        private int windowColor;
        private int sizeAnchor;
        private float shearFraction;
        
        /**
         * -3.4028235E38F is -Float.MAX_VALUE, the unset marker named in the field docs.
         * Integer.MIN_VALUE marks unset int types. shearFraction is not assigned and starts at 0.
         */
        public Builder() {
            text = null;
            bitmap = null;
            textAlignment = null;
            multiRowAlignment = null;
            line = -3.4028235E38F;
            lineType = Integer.MIN_VALUE;
            lineAnchor = Integer.MIN_VALUE;
            position = -3.4028235E38F;
            positionAnchor = Integer.MIN_VALUE;
            textSizeType = Integer.MIN_VALUE;
            textSize = -3.4028235E38F;
            width = -3.4028235E38F;
            height = -3.4028235E38F;
            verticalType = false;
            // Black is the stored color, but verticalType false marks it as unset.
            windowColor = Color.BLACK;
            sizeAnchor = Integer.MIN_VALUE;
        }
        
        /**
         * Copies every field as-is. The text is already immutable because the Cue constructor
         * converted it.
         */
        private Builder(Cue cue) {
            text = cue.text;
            bitmap = cue.bitmap;
            textAlignment = cue.textAlignment;
            multiRowAlignment = cue.multiRowAlignment;
            line = cue.line;
            lineType = cue.lineType;
            lineAnchor = cue.lineAnchor;
            position = cue.position;
            positionAnchor = cue.positionAnchor;
            textSizeType = cue.textSizeType;
            textSize = cue.textSize;
            width = cue.width;
            height = cue.height;
            verticalType = cue.verticalType;
            windowColor = cue.windowColor;
            sizeAnchor = cue.sizeAnchor;
            shearFraction = cue.shearFraction;
        }
        
        /**
         * Sets the cue text.
         *
         * @param text The cue text.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }
        
        @Pure
        public CharSequence getText() {
            return this.text;
        }
        
        /**
         * Sets the cue image.
         *
         * @param bitmap The cue image.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }
        
        /**
         * Sets the alignment of the cue.
         *
         * @param textAlignment The cue alignment.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setTextAlignment(Layout.Alignment textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }
        
        /**
         * Sets the line alignment of the text's lines.
         *
         * @param multiRowAlignment The line alignment for the text's lines.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setMultiRowAlignment(Layout.Alignment multiRowAlignment) {
            this.multiRowAlignment = multiRowAlignment;
            return this;
        }
        
        /**
         * Sets the cue box's line position.
         *
         * @see Cue#line
         * @param line The line position.
         * @param type The type of the line position.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setLine(float line, int type) {
            // The value and its type always change together. fromBundle likewise restores them
            // only as a pair.
            this.line = line;
            this.lineType = type;
            return this;
        }
        
        /**
         * Sets the cue box anchor positioned by {@link #setLine(float, int)}.
         *
         * @param lineAnchor The line anchor.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setLineAnchor(int lineAnchor) {
            this.lineAnchor = lineAnchor;
            return this;
        }
        
        /**
         * Getter for {@link #lineAnchor} set by the builder.
         */
        @Pure
        public int getLineAnchor() {
            return this.lineAnchor;
        }
        
        /**
         * Sets the cue box's position.
         *
         * @see Cue#position
         * @param position The position.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setPosition(float position) {
            this.position = position;
            return this;
        }
        
        /**
         * Sets the cue box anchor positioned by {@link #setPosition(float)}.
         *
         * @param positionAnchor The position anchor.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setPositionAnchor(int positionAnchor) {
            this.positionAnchor = positionAnchor;
            return this;
        }
        
        /**
         * Getter for {@link #positionAnchor} set by the builder.
         */
        @Pure
        public int getPositionAnchor() {
            return this.positionAnchor;
        }
        
        /**
         * Sets the text size to apply to the text.
         *
         * @param textSize The text size.
         * @param type The type of {@code textSize}.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setTextSize(float textSize, int type) {
            // The size and its type always change together, matching how fromBundle restores them.
            this.textSize = textSize;
            this.textSizeType = type;
            return this;
        }
        
        /**
         * Sets the width of the cue box.
         *
         * @param width The width.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }
        
        /**
         * Sets the height of the cue box.
         *
         * @param height The height.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }
        
        /**
         * Sets the window color and marks it as set.
         *
         * @param color The color (int).
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setWindowColor(int color) {
            this.windowColor = color;
            // Setting a color always marks it as set.
            this.verticalType = true;
            return this;
        }
        
        /**
         * Removes the window color behavior if specified by {@link #setWindowColor(int)}.
         *
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder clearWindowColor() {
            // Only the flag changes. The previous color value stays and is still written by
            // toBundle.
            this.verticalType = false;
            return this;
        }
        
        /**
         * Sets the size anchor.
         *
         * @param anchor The size anchor.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setSizeAnchor(int anchor) {
            this.sizeAnchor = anchor;
            return this;
        }
        
        /**
         * Sets the shear fraction.
         *
         * @param shearFraction The shear fraction, which may be any value.
         * @return This builder, for convenience.
         */
        @CanIgnoreReturnValue
        public Builder setShearFraction(float shearFraction) {
            this.shearFraction = shearFraction;
            return this;
        }
        
        /**
         * The builder is not reset, so it can build several cues. Each call creates a new instance
         * from the current state.
         */
        public Cue build() {
            return new Cue(
                    text,
                    textAlignment,
                    multiRowAlignment,
                    bitmap,
                    line,
                    lineType,
                    lineAnchor,
                    position,
                    positionAnchor,
                    textSizeType,
                    textSize,
                    width,
                    height,
                    verticalType,
                    windowColor,
                    sizeAnchor,
                    shearFraction);
        }
    }
}
