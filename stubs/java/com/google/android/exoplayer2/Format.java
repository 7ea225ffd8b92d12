// Stand-in for ExoPlayer 2.x (a media renderer; the served 2.14/2.19 lack this API): only what the app calls.
package com.google.android.exoplayer2;

public final class Format {

    public static final int NO_VALUE = -1;
    public static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

    public final String sampleMimeType;
    public final String language;

    private Format(String sampleMimeType, String language) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                               int selectionFlags, String language, Object drmInitData,
                                               long subsampleOffsetUs) {
        // This keeps only the mime type and language; ExoPlayer's Format keeps every argument.
        return new Format(sampleMimeType, language);
    }
}
