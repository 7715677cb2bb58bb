package com.melnofen.android.glide;

import android.content.Context;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class SVGModule extends AppGlideModule {

    /**
     * A memory option changes the memory cache key but not the disk cache key, so differently
     * coloured requests share the cached source.
     */
    public static final Option<Integer> svgColorOption = Option.memory("SvgColor");

    @Override 
    public void registerComponents(Context context, @NonNull Glide glide, Registry registry) {
        // The decoder is appended after any existing InputStream-to-SVG decoders; the transcoder
        // is what lets a request ask for PictureDrawable.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(InputStream.class, SVG.class, new SvgStreamDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Disables scanning the manifest for older Glide modules, so only this module's
        // registrations apply.
        return false;
    }

    public static class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

        public final SvgDecoder svgDecoder;

        public SvgStreamDecoder() {
            svgDecoder = new SvgDecoder();
        }

        @Override
        public boolean handles(InputStream source, Options options) {
            // Every stream is claimed; a stream that is not valid SVG is rejected later in decode.
            return true;
        }

        @Nullable
        @Override
        public Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) {
            SVG svg = null;
            try {
                svg = svgDecoder.decodeSvg(source);
            } catch (SVGParseException e) {
                e.printStackTrace();
                // Returning null reports the decode as failed to Glide rather than throwing.
                return null;
            }
            return new SimpleResource<>(svg);
        }
    }

    public static class SvgDecoder{
        public final SVG decodeSvg(InputStream source) throws SVGParseException {
            SVG svg = SVG.getFromInputStream(source);
            // The document's own size is replaced with 1 by 1 before the SVG is cached and
            // rendered.
            svg.setDocumentWidth(1.0f);
            svg.setDocumentHeight(1.0f);
            return svg;
        }
    }

    public static class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
        public final PictureDrawableFactory drawableFactory = new PictureDrawableFactory();
        @Override
        public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
            SVG cashSVG = toTranscode.get();

            Picture picture;
            final Integer svgColor = options.get(svgColorOption);
            if(null != svgColor) {
                // The colour's alpha byte is masked off: 0xFF00FF00 becomes 0x00FF00, so the CSS
                // is "path { fill: #00FF00; }", applied to every path element.
                picture = cashSVG.renderToPicture(RenderOptions.create().css(String.format("path { fill: %s; }", String.format("#%06X", (0xFFFFFF & svgColor)))));
            } else {
                picture = cashSVG.renderToPicture();
            }
            PictureDrawable drawable = drawableFactory.toDrawable(picture);
            return new SimpleResource<>(drawable);
        }
    }

    public static class PictureDrawableFactory {
        public final Rect
            bounds = new Rect();

        public PictureDrawable toDrawable(Picture picture) {
            PictureDrawable drawable = new PictureDrawable(picture);
            // The drawable's bounds match the rendered picture's width and height.
            drawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
            return drawable;
        }
    }
}
