/*
 * Queries Android media facilities in three ways: which HEVC level constant names the device's
 * decoders report, the AVC or HEVC level stored in a media file, and how far into an MP4 file the
 * top-level box walk stops. avcLevel and moovOffsetPercent turn failures into -1, while
 * hevcProfileNames has no catch, so its exceptions reach the caller. u32 decodes the big-endian
 * box fields for the MP4 walk, and hevcProfileName turns an integer into a constant name by
 * reflection.
 */
package app.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.HashSet;

import org.json.JSONArray;

public class MediaUtils {

    /**
     * Only decoders count, and on API 29 and above alias entries are skipped. Names go into a
     * HashSet, so the returned JSONArray holds each name once, in no defined order.
     */
    public static JSONArray hevcProfileNames() {
        HashSet<String> s = new HashSet<>();
        MediaCodecList l = new MediaCodecList(MediaCodecList.ALL_CODECS);
        MediaCodecInfo[] codecInfos = l.getCodecInfos();
        for (MediaCodecInfo codecInfo : codecInfos) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            if (Build.VERSION.SDK_INT >= 29 && codecInfo.isAlias()) {
                continue;
            }
            String[] supportedTypes = codecInfo.getSupportedTypes();
            for (String type : supportedTypes) {
                if (!type.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                    continue;
                }
                MediaCodecInfo.CodecCapabilities hevcInfo = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                if (hevcInfo == null) {
                    continue;
                }
                MediaCodecInfo.CodecProfileLevel[] profileLevels = hevcInfo.profileLevels;
                for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
                    // Each level value goes through hevcProfileName; a value with no matching
                    // constant appears as its decimal string.
                    String name = hevcProfileName(profileLevel.level);
                    s.add(name);
                }
            }
        }
        JSONArray array = new JSONArray();
        for (String item : s) {
            array.put(item);
        }
        return array;
    }

    /**
     * Returns the KEY_LEVEL of the first AVC or HEVC track that carries one. It returns -1 when no
     * track qualifies or anything throws. The return inside the loop still runs the finally block,
     * so the extractor is released on every path.
     */
    public static int avcLevel(String path) {
        MediaExtractor extractor = null;
        int level = -1;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if ((!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime) &&
                        !MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) ||
                        !format.containsKey(MediaFormat.KEY_LEVEL)) {
                    continue;
                }
                return format.getInteger(MediaFormat.KEY_LEVEL);
            }
        } catch (Throwable e) {
            level = -1;
        } finally {
            if (extractor != null) {
                extractor.release();
            }
        }
        return level;
    }

    /**
     * Walks the top-level MP4 boxes and returns the byte offset at which the
     * walk stopped (the "moov" box or the last readable box), as a percentage
     * of the file length.
     */
    public static int moovOffsetPercent(File file) {
        if (file == null) return -1;
        if (!file.exists()) return -1;
        long total = file.length();
        if (total <= 0) return -1;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // Each top-level box starts with a 4-byte big-endian size and a 4-byte type. A short
            // read ends the walk with offset still at the start of that header.
            byte[] hdr = new byte[8];
            long offset = 0;
            while (true) {
                int n = is.read(hdr);
                if (n != 8) break;
                long size = u32(hdr, 0);
                // This check comes before offset advances, so when moov is found, offset is where
                // the moov box starts.
                if (hdr[4] == 'm' && hdr[5] == 'o' && hdr[6] == 'o' && hdr[7] == 'v') {
                    break;
                }
                // A size of 1 means a 64-bit size follows the type; a size of 0 means the box
                // runs to the end of the file.
                long headerSize = 8;
                if (size == 1) {
                    byte[] ext = new byte[8];
                    if (is.read(ext) != 8) break;
                    // A 64-bit size is built from two unsigned 32-bit halves, with the high word
                    // shifted left by 32.
                    size = (u32(ext, 0) << 32) | u32(ext, 4);
                    headerSize = 16;
                } else if (size == 0) {
                    size = total - offset;
                }
                // size includes the header, so only the rest is skipped; a size no larger than
                // the header skips nothing.
                long skipSize = size - headerSize;
                if (skipSize > 0) {
                    long skipped = is.skip(skipSize);
                    if (skipped < skipSize) break;
                }
                offset += size;
            }
            // Example: in a 1000-byte file where boxes of 32 and 900 bytes come before moov,
            // offset ends at 932 and the result is 93, because the float product is truncated by
            // the int cast.
            return (int) (offset * 100f / total);
        } catch (Exception ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached only after an exception was caught; -1 matches the returns for a null, missing
        // or empty file.
        return -1;
    }


    /**
     * Reads four bytes as a big-endian unsigned value; masking each byte with 0xFF stops sign
     * extension, so bytes FF FF FF FF give 4294967295 rather than -1.
     */
    private static long u32(byte[] buf, int off) {
        return ((long) (buf[off] & 0xFF) << 24)
                | ((long) (buf[off + 1] & 0xFF) << 16)
                | ((long) (buf[off + 2] & 0xFF) << 8)
                | ((long) (buf[off + 3] & 0xFF));
    }


    /**
     * Scans the public int fields of CodecProfileLevel whose names contain HEVC and returns the
     * first whose value equals level. Fields are checked in getFields order, which the platform
     * does not fix. With no match, the level's decimal string is returned.
     */
    private static String hevcProfileName(int level) {
        for (Field field : MediaCodecInfo.CodecProfileLevel.class.getFields()) {
            String name = field.getName();
            if (field.getType() != Integer.TYPE) {
                continue;
            }
            if (!name.contains("HEVC")) {
                continue;
            }
            try {
                // Static fields are read with a null receiver; a field that cannot be accessed is
                // skipped.
                int type = field.getInt(null);
                if (type == level) {
                    return name;
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return String.valueOf(level);
    }

}
