/*
 * Makes and reads small MP4 clips so media code can run in unit tests. write() drives MediaMuxer,
 * whose Muxer shadow collects each frame's bytes and sample record and builds the whole file from
 * Box trees on stop(). Mp4.read parses a file back into Tracks of Samples whose offsets point into
 * the file's own bytes. The Extractor and Retriever shadows each hold one Mp4 from setDataSource,
 * so their other calls need it first and fail after release() clears it. The MP4 box offsets used
 * on both sides agree, so a written clip reads back with its times, key frames, size and rotation.
 */
package com.branelin.huaxu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's video framework for tests. Robolectric's MediaExtractor, MediaMuxer and
 * MediaMetadataRetriever only replay what a test registers, so these shadows read and write real
 * MP4 files instead: the extractor reads a file's sample tables, the muxer writes an MP4 (ftyp,
 * mdat, moov) and the retriever reads its duration, size and rotation. There is no H.264 decoder,
 * so test clips are Motion JPEG (each frame a JPEG, which BitmapFactory decodes into the frames the
 * retriever gives). Use with {@code @Config(shadows = {TestVideo.Extractor.class,
 * TestVideo.Muxer.class, TestVideo.Retriever.class})}; write() makes a clip through MediaMuxer.
 */
public final class TestVideo {

    /** The MIME type of Motion JPEG video tracks (sample entry "jpeg"). */
    public static final String MJPEG = "video/mjpeg";

    private TestVideo() {
    }

    /** Writes a clip of one frame per second, second i filled with colors[i], through MediaMuxer. */
    public static void write(File file, int width, int height, int... colors) throws IOException {
        // The muxer creates its output file as soon as it is constructed, so the folder has to
        // exist first.
        file.getParentFile().mkdirs();
        // The Muxer shadow keeps only the path; the output format argument does not change what it
        // writes.
        MediaMuxer muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaFormat format = MediaFormat.createVideoFormat(MJPEG, width, height);
        int track = muxer.addTrack(format);
        muxer.start();
        // One BufferInfo is reused for every frame; set() overwrites all four of its fields each
        // round.
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int i = 0; i < colors.length; i++) {
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colors[i]);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // Frame i is stamped at i seconds, for example 0, 1 000 000 and 2 000 000 µs for three
            // colors. Every frame is flagged as a key frame, because each JPEG stands alone.
            info.set(0, jpeg.size(), i * 1_000_000L, MediaCodec.BUFFER_FLAG_KEY_FRAME);
            muxer.writeSampleData(track, ByteBuffer.wrap(jpeg.toByteArray()), info);
        }
        // The file gets its content only here: until stop() it is the empty file the constructor
        // made.
        muxer.stop();
        muxer.release();
    }

    /** One sample of a track: where its bytes are in the file, its time and whether it is a key frame. */
    public static final class Sample {
        /**
         * Absolute position in the whole file, not within the mdat box, because chunk offsets in
         * stco are file offsets.
         */
        public final int offset;
        public final int size;
        public final long timeUs;
        public final boolean sync;

        Sample(int offset, int size, long timeUs, boolean sync) {
            this.offset = offset;
            this.size = size;
            this.timeUs = timeUs;
            this.sync = sync;
        }
    }

    /** A track of an MP4 file. */
    public static final class Track {
        public String mime;
        public int width;
        public int height;
        /**
         * Degrees, one of 0, 90, 180 or 270, taken from the track header's matrix.
         */
        public int rotation;
        public long durationUs;
        public final List<Sample> samples = new ArrayList<>();
    }

    /** An MP4 file as read: its bytes, its duration and its tracks. */
    public static final class Mp4 {
        /**
         * The whole file in memory; every Sample's offset and size index into this array.
         */
        public final byte[] data;
        public long durationUs;
        public final List<Track> tracks = new ArrayList<>();

        private Mp4(byte[] data) {
            this.data = data;
        }

        /** Reads the file; IOException when it is no MP4 with a movie box. */
        public static Mp4 read(String path) throws IOException {
            Mp4 mp4 = new Mp4(Files.readAllBytes(new File(path).toPath()));
            // Scans only the file's top-level boxes; each slice that child returns starts at index
            // 0 at the box's payload.
            ByteBuffer moov = mp4.child(ByteBuffer.wrap(mp4.data), "moov");
            if (moov == null) throw new IOException("no movie box in " + path);
            ByteBuffer mvhd = mp4.child(moov, "mvhd");
            // The version-0 movie header holds flags at 0, creation and modification times at 4
            // and 8, the timescale at 12 and the duration at 16. The mask reads the duration as
            // unsigned. Example: timescale 1000 and duration 3000 give 3000 * 1 000 000 / 1000 = 3
            // 000 000 µs.
            long timescale = mvhd.getInt(12);
            mp4.durationUs = (mvhd.getInt(16) & 0xffffffffL) * 1_000_000 / timescale;
            // Tracks keep file order, and their list positions are the track indices the Extractor
            // hands out.
            for (ByteBuffer trak : mp4.children(moov, "trak")) {
                mp4.tracks.add(mp4.track(trak));
            }
            return mp4;
        }

        /** The bytes of a sample. */
        public byte[] bytes(Sample sample) {
            byte[] bytes = new byte[sample.size];
            System.arraycopy(data, sample.offset, bytes, 0, sample.size);
            return bytes;
        }

        private Track track(ByteBuffer trak) {
            Track track = new Track();
            // In a version-0 track header, the 3x3 matrix starts at payload offset 40 with a at 40
            // and b at 44. Width and height follow at 76 and 80.
            ByteBuffer tkhd = child(trak, "tkhd");
            int a = tkhd.getInt(40);
            int b = tkhd.getInt(44);
            // Reads the same cos and sin entries that Muxer.matrix writes. For example, a = 0 and
            // b = 0x10000 is 90 degrees, and a = -0x10000 is 180. Any other matrix counts as 0.
            track.rotation = a == 0 && b == 0x10000 ? 90 : a == -0x10000 ? 180 : b == -0x10000 ? 270 : 0;
            // Width and height are 16.16 fixed point, so the unsigned shift keeps the whole part:
            // 320 << 16 reads back as 320.
            track.width = tkhd.getInt(76) >>> 16;
            track.height = tkhd.getInt(80) >>> 16;
            ByteBuffer mdia = child(trak, "mdia");
            ByteBuffer mdhd = child(mdia, "mdhd");
            // The track's own timescale, from the media header at the same offsets as in mvhd. The
            // sample times below are scaled by it, not by the movie's timescale.
            long timescale = mdhd.getInt(12);
            track.durationUs = (mdhd.getInt(16) & 0xffffffffL) * 1_000_000 / timescale;
            // The handler type sits after version and flags and a pre-defined word. The first
            // sample entry's type sits after version and flags, the entry count and that entry's
            // size.
            String handler = fourcc(child(mdia, "hdlr"), 8);
            ByteBuffer stbl = child(child(mdia, "minf"), "stbl");
            String entry = fourcc(child(stbl, "stsd"), 12);
            // Known sample entries map to Android MIME types. Others become "video/" or "audio/"
            // plus the entry name, and any handler other than "vide" counts as audio.
            track.mime = "jpeg".equals(entry) ? MJPEG : "avc1".equals(entry) ? MediaFormat.MIMETYPE_VIDEO_AVC
                    : "mp4a".equals(entry) ? MediaFormat.MIMETYPE_AUDIO_AAC : ("vide".equals(handler) ? "video/" : "audio/") + entry;

            ByteBuffer stsz = child(stbl, "stsz");
            int count = stsz.getInt(8);
            int[] sizes = new int[count];
            // A nonzero default size at offset 4 means every sample has that size. Otherwise the
            // table of sizes starts at 12, after the count at 8.
            for (int i = 0; i < count; i++) sizes[i] = stsz.getInt(4) != 0 ? stsz.getInt(4) : stsz.getInt(12 + 4 * i);
            long[] times = new long[count];
            ByteBuffer stts = child(stbl, "stts");
            long units = 0;
            // The time-to-sample table holds entries of sample count and delta in track units.
            // Times are the running sum before each sample is added. Example: the Muxer's entries
            // (1, 1000) three times at timescale 1000 give 0, 1 000 000 and 2 000 000 µs.
            for (int e = 0, i = 0; e < stts.getInt(4); e++) {
                for (int n = 0; n < stts.getInt(8 + 8 * e); n++, i++) {
                    times[i] = units * 1_000_000 / timescale;
                    units += stts.getInt(12 + 8 * e);
                }
            }
            boolean[] sync = new boolean[count];
            ByteBuffer stss = child(stbl, "stss");
            // With no sync-sample table every sample is a key frame. Otherwise only the listed
            // sample numbers are, and they count from 1, hence the minus one.
            for (int i = 0; i < count; i++) sync[i] = stss == null;
            if (stss != null) {
                for (int e = 0; e < stss.getInt(4); e++) sync[stss.getInt(8 + 4 * e) - 1] = true;
            }
            ByteBuffer stco = child(stbl, "stco");
            ByteBuffer stsc = child(stbl, "stsc");
            int chunks = stco.getInt(4);
            // Chunks count from 1, so stco's entry for chunk c sits at 4 + 4 * c. The
            // sample-to-chunk entry in use changes when the next entry's first chunk is reached,
            // and it sets how many samples the chunk holds. Samples in a chunk lie back to back
            // from the chunk's offset. The i < count check stops once every size has been used.
            for (int chunk = 1, i = 0, e = 0; chunk <= chunks; chunk++) {
                if (e + 1 < stsc.getInt(4) && stsc.getInt(8 + 12 * (e + 1)) == chunk) e++;
                int offset = stco.getInt(4 + 4 * chunk);
                for (int n = 0; n < stsc.getInt(12 + 12 * e) && i < count; n++, i++) {
                    track.samples.add(new Sample(offset, sizes[i], times[i], sync[i]));
                    offset += sizes[i];
                }
            }
            return track;
        }

        /** The payload (after size and type) of the first child box of that type, or null. */
        private ByteBuffer child(ByteBuffer parent, String type) {
            List<ByteBuffer> found = children(parent, type);
            return found.isEmpty() ? null : found.get(0);
        }

        /**
         * Walks one level of boxes, each with a 4-byte big-endian size and a 4-character type. It
         * stops at a size below 8, which also covers sizes 0 and 1, and at a box that would run
         * past the parent's end. Nested boxes are reached by calling it again on a returned slice.
         */
        private List<ByteBuffer> children(ByteBuffer parent, String type) {
            List<ByteBuffer> found = new ArrayList<>();
            int pos = 0;
            while (pos + 8 <= parent.limit()) {
                int size = parent.getInt(pos);
                if (size < 8 || pos + size > parent.limit()) break;
                if (type.equals(fourcc(parent, pos + 4))) {
                    // Duplicate and slice leave the parent's position and limit unchanged, so the
                    // same parent can be scanned again for other types.
                    ByteBuffer box = parent.duplicate();
                    box.position(pos + 8).limit(pos + size);
                    found.add(box.slice());
                }
                pos += size;
            }
            return found;
        }

        /**
         * Absolute gets, so reading the type never moves the buffer's position.
         */
        private static String fourcc(ByteBuffer buffer, int at) {
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) bytes[i] = buffer.get(at + i);
            return new String(bytes, StandardCharsets.US_ASCII);
        }
    }

    /** MediaExtractor over a real MP4 file: samples of the selected tracks in time order. */
    @Implements(MediaExtractor.class)
    public static class Extractor {
        private Mp4 mp4;
        /**
         * Per track, the index of the next sample to hand out. setDataSource resets every index to
         * 0 and every track to unselected.
         */
        private int[] next;
        private boolean[] selected;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            mp4 = Mp4.read(path);
            next = new int[mp4.tracks.size()];
            selected = new boolean[mp4.tracks.size()];
        }

        @Implementation
        protected int getTrackCount() {
            return mp4.tracks.size();
        }

        @Implementation
        protected MediaFormat getTrackFormat(int index) {
            Track track = mp4.tracks.get(index);
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, track.mime);
            format.setLong(MediaFormat.KEY_DURATION, track.durationUs);
            if (track.mime.startsWith("video/")) {
                format.setInteger(MediaFormat.KEY_WIDTH, track.width);
                format.setInteger(MediaFormat.KEY_HEIGHT, track.height);
            }
            // The largest sample's size, so a buffer this big fits any sample that readSampleData
            // copies.
            int max = 0;
            for (Sample sample : track.samples) max = Math.max(max, sample.size);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, max);
            return format;
        }

        @Implementation
        protected void selectTrack(int index) {
            selected[index] = true;
        }

        @Implementation
        protected void unselectTrack(int index) {
            selected[index] = false;
        }

        /** Moves each selected track to its last key frame at or before the time (other modes alike). */
        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Every track is moved, selected or not, and the seek mode is ignored. Example: key
            // frames at 0, 1 and 2 s and seekTo(1 500 000) leave the track at index 1. A time
            // before the first key frame leaves it at 0.
            for (int t = 0; t < next.length; t++) {
                List<Sample> samples = mp4.tracks.get(t).samples;
                next[t] = 0;
                for (int i = 0; i < samples.size(); i++) {
                    if (samples.get(i).sync && samples.get(i).timeUs <= timeUs) next[t] = i;
                }
            }
        }

        /** The selected track whose next sample comes first, or -1 at the end. */
        @Implementation
        protected int getSampleTrackIndex() {
            int best = -1;
            for (int t = 0; t < next.length; t++) {
                if (!selected[t] || next[t] >= mp4.tracks.get(t).samples.size()) continue;
                // The comparison is strict, so when two tracks' next samples share a time, the
                // lower track index goes first.
                if (best < 0 || current(t).timeUs < current(best).timeUs) best = t;
            }
            return best;
        }

        @Implementation
        protected long getSampleTime() {
            int t = getSampleTrackIndex();
            return t < 0 ? -1 : current(t).timeUs;
        }

        @Implementation
        protected int getSampleFlags() {
            int t = getSampleTrackIndex();
            return t >= 0 && current(t).sync ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            int t = getSampleTrackIndex();
            if (t < 0) return -1;
            Sample sample = current(t);
            // The copy starts at the given offset, and then position and limit frame exactly the
            // sample. A buffer smaller than offset plus the sample's size makes put throw
            // BufferOverflowException.
            buffer.clear();
            buffer.position(offset);
            buffer.put(mp4.data, sample.offset, sample.size);
            buffer.position(offset);
            buffer.limit(offset + sample.size);
            return sample.size;
        }

        @Implementation
        protected boolean advance() {
            int t = getSampleTrackIndex();
            if (t < 0) return false;
            // Only the track that just gave a sample moves on. The result says whether any
            // selected track still has a sample.
            next[t]++;
            return getSampleTrackIndex() >= 0;
        }

        @Implementation
        protected void release() {
            mp4 = null;
        }

        private Sample current(int track) {
            return mp4.tracks.get(track).samples.get(next[track]);
        }
    }

    /**
     * MediaMuxer that writes a real MP4 file when stopped, its tracks Motion JPEG video (sample
     * times in milliseconds).
     */
    @Implements(MediaMuxer.class)
    public static class Muxer {
        private String path;
        private int rotation;
        private final List<MediaFormat> formats = new ArrayList<>();
        /**
         * One list per track in addTrack order, each sample a long[4] of mdat offset, size, time
         * in µs and key flag (1 or 0).
         */
        private final List<List<long[]>> samples = new ArrayList<>();
        private final ByteArrayOutputStream mdat = new ByteArrayOutputStream();

        @Implementation
        protected void __constructor__(String path, int format) throws IOException {
            this.path = path;
            // Creates or empties the file at once, as a muxer opened on a path does.
            new FileOutputStream(path).close();
        }

        @Implementation
        protected int addTrack(MediaFormat format) {
            formats.add(format);
            samples.add(new ArrayList<>());
            return formats.size() - 1;
        }

        @Implementation
        protected void setOrientationHint(int degrees) {
            // One hint for the whole file; stop() writes it into every track's header.
            rotation = degrees;
        }

        @Implementation
        protected void start() {
        }

        /** Keeps the bytes; each sample is {offset in mdat, size, time us, key frame}. */
        @Implementation
        protected void writeSampleData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
            byte[] bytes = new byte[bufferInfo.size];
            // Reads through a duplicate, so the caller's buffer keeps its position; only
            // bufferInfo's offset and size select the bytes. The recorded offset is relative to
            // the start of mdat's payload.
            ByteBuffer source = byteBuf.duplicate();
            source.limit(bufferInfo.offset + bufferInfo.size).position(bufferInfo.offset);
            source.get(bytes);
            samples.get(trackIndex).add(new long[]{mdat.size(), bytes.length, bufferInfo.presentationTimeUs,
                    (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 1 : 0});
            mdat.write(bytes, 0, bytes.length);
        }

        @Implementation
        protected void stop() throws IOException {
            // A Box with a null type has no header of its own, so the file is just its top-level
            // boxes in order.
            Box file = new Box(null);
            file.add(new Box("ftyp").text("isom").i32(0x200).text("isom").text("iso2").text("mp41"));
            // Turns mdat-relative offsets into file offsets: the 20-byte ftyp payload makes a
            // 28-byte box, and mdat's 8-byte header follows, so mdatStart is 36.
            int mdatStart = file.size() + 8;
            file.add(new Box("mdat").bytes(mdat.toByteArray()));
            long movieMs = 0;
            List<Box> traks = new ArrayList<>();
            for (int t = 0; t < formats.size(); t++) {
                List<long[]> track = samples.get(t);
                Box stts = new Box("stts").i32(0).i32(track.size());
                Box stsz = new Box("stsz").i32(0).i32(0).i32(track.size());
                Box stco = new Box("stco").i32(0).i32(track.size());
                List<Integer> syncs = new ArrayList<>();
                long trackMs = 0;
                for (int i = 0; i < track.size(); i++) {
                    long[] s = track.get(i);
                    // Each sample lasts until the next one starts, and the last repeats the one
                    // before it. Example: samples at 0, 1 and 2 s last 1000 ms each, 3000 ms in
                    // all. A lone sample lasts one second. Integer division drops parts below a
                    // millisecond.
                    long deltaUs = i + 1 < track.size() ? track.get(i + 1)[2] - s[2] : i > 0 ? s[2] - track.get(i - 1)[2] : 1_000_000;
                    stts.i32(1).i32((int) (deltaUs / 1000));
                    trackMs += deltaUs / 1000;
                    // Sync sample numbers count from 1, as Mp4.track expects.
                    if (s[3] == 1) syncs.add(i + 1);
                    stsz.i32((int) s[1]);
                    stco.i32((int) (mdatStart + s[0]));
                }
                Box stss = new Box("stss").i32(0).i32(syncs.size());
                for (int sync : syncs) stss.i32(sync);
                // The movie lasts as long as its longest track.
                movieMs = Math.max(movieMs, trackMs);
                int width = formats.get(t).getInteger(MediaFormat.KEY_WIDTH);
                int height = formats.get(t).getInteger(MediaFormat.KEY_HEIGHT);
                // Visual sample entry: reserved bytes, data reference index 1, reserved words,
                // width and height, 72 dpi resolutions in 16.16, frame count 1, a 32-byte blank
                // compressor name, depth 24 and pre-defined -1.
                Box entry = new Box("jpeg").zeros(6).i16(1).zeros(16).i16(width).i16(height).i32(0x480000).i32(0x480000)
                        .i32(0).i16(1).zeros(32).i16(24).i16(-1);
                // The single sample-to-chunk entry gives one sample per chunk from chunk 1 on.
                // stco thus lists one offset per sample, which is how Mp4.track pairs them.
                Box stbl = new Box("stbl").add(new Box("stsd").i32(0).i32(1).add(entry)).add(stts).add(stss)
                        .add(new Box("stsc").i32(0).i32(1).i32(1).i32(1).i32(1)).add(stsz).add(stco);
                // The data reference's "url " entry with flag 1 says the samples are in this same
                // file.
                Box minf = new Box("minf").add(new Box("vmhd").i32(1).zeros(8))
                        .add(new Box("dinf").add(new Box("dref").i32(0).i32(1).add(new Box("url ").i32(1))))
                        .add(stbl);
                Box mdia = new Box("mdia")
                        .add(new Box("mdhd").i32(0).i32(0).i32(0).i32(1000).i32((int) trackMs).i16(0x55c4).i16(0))
                        .add(new Box("hdlr").i32(0).i32(0).text("vide").zeros(12).text("VideoHandler").zeros(1))
                        .add(minf);
                // The header is laid out so the reader finds the matrix at payload offset 40 and
                // width and height at 76 and 80. The four 16-bit fields before the matrix are
                // layer, alternate group, volume and reserved.
                Box tkhd = new Box("tkhd").i32(3).i32(0).i32(0).i32(t + 1).i32(0).i32((int) trackMs).zeros(8)
                        .i16(0).i16(0).i16(0).i16(0);
                matrix(tkhd, rotation);
                tkhd.i32(width << 16).i32(height << 16);
                traks.add(new Box("trak").add(tkhd).add(mdia));
            }
            Box mvhd = new Box("mvhd");
            // Timescale 1000 makes durations milliseconds. Rate 1.0 is 0x10000, volume 1.0 is
            // 0x100, and the header ends with pre-defined zeros and the next free track id.
            mvhd.i32(0).i32(0).i32(0).i32(1000).i32((int) movieMs).i32(0x10000).i16(0x100).zeros(10);
            matrix(mvhd, 0);
            mvhd.zeros(24).i32(formats.size() + 1);
            Box moov = new Box("moov").add(mvhd);
            for (Box trak : traks) moov.add(trak);
            file.add(moov);
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(file.toBytes());
            }
        }

        @Implementation
        protected void release() {
        }

        /**
         * Writes a, b, u, c, d, v, x, y and w in order, with w = 1.0 in 2.30 fixed point. Angles
         * other than 0, 90, 180 and 270 give cos and sin of 0.
         */
        private static void matrix(Box box, int rotation) {
            int cos = rotation == 0 ? 0x10000 : rotation == 180 ? -0x10000 : 0;
            int sin = rotation == 90 ? 0x10000 : rotation == 270 ? -0x10000 : 0;
            box.i32(cos).i32(sin).i32(0).i32(-sin).i32(cos).i32(0).i32(0).i32(0).i32(0x40000000);
        }
    }

    /** An MP4 box being written: its payload and children (a null type is the file itself). */
    private static final class Box {
        private final String type;
        private final ByteArrayOutputStream payload = new ByteArrayOutputStream();

        Box(String type) {
            this.type = type;
        }

        Box i32(int value) {
            return bytes(ByteBuffer.allocate(4).putInt(value).array());
        }

        Box i16(int value) {
            return bytes(ByteBuffer.allocate(2).putShort((short) value).array());
        }

        Box zeros(int count) {
            return bytes(new byte[count]);
        }

        Box text(String ascii) {
            return bytes(ascii.getBytes(StandardCharsets.US_ASCII));
        }

        Box bytes(byte[] bytes) {
            payload.write(bytes, 0, bytes.length);
            return this;
        }

        /**
         * The child is turned into bytes right away, so it has to be complete before it is added;
         * later writes to it do not reach the parent.
         */
        Box add(Box child) {
            return bytes(child.toBytes());
        }

        int size() {
            return payload.size();
        }

        byte[] toBytes() {
            if (type == null) return payload.toByteArray();
            // The size field counts the 8-byte header itself, and ByteBuffer's default byte order
            // makes every field big-endian, as MP4 needs.
            ByteBuffer box = ByteBuffer.allocate(8 + payload.size());
            box.putInt(8 + payload.size()).put(type.getBytes(StandardCharsets.US_ASCII)).put(payload.toByteArray());
            return box.array();
        }
    }

    /** MediaMetadataRetriever over a real MP4 file: duration, size and rotation, and its JPEG frames. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever {
        private Mp4 mp4;

        @Implementation
        protected void setDataSource(String path) {
            try {
                mp4 = Mp4.read(path);
            } catch (IOException e) {
                // An unreadable file or one with no movie box fails here instead of on later
                // calls.
                throw new IllegalArgumentException(e);
            }
        }

        @Implementation
        protected String extractMetadata(int keyCode) {
            Track video = video();
            switch (keyCode) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    // The movie's duration from mvhd, in milliseconds.
                    return String.valueOf(mp4.durationUs / 1000);
                case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                    return video == null ? null : "yes";
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return video == null ? null : String.valueOf(video.width);
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return video == null ? null : String.valueOf(video.height);
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                    return video == null ? null : String.valueOf(video.rotation);
                default:
                    return null;
            }
        }

        /** The key frame nearest the time (OPTION_CLOSEST_SYNC), or before or after it, decoded. */
        @Implementation
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Track video = video();
            // Only Motion JPEG samples can be decoded, so any other video track gives no frame.
            if (video == null || !MJPEG.equals(video.mime)) return null;
            Sample best = null;
            for (Sample sample : video.samples) {
                // Every option other than OPTION_CLOSEST looks only at key frames. The nearest
                // remaining sample wins, and ties go to the earlier one. Example: key frames at 0,
                // 1 and 2 s and a time of 1.4 s give 1 s for PREVIOUS_SYNC and CLOSEST_SYNC, and 2
                // s for NEXT_SYNC.
                if (!sample.sync && option != MediaMetadataRetriever.OPTION_CLOSEST) continue;
                if (option == MediaMetadataRetriever.OPTION_PREVIOUS_SYNC && sample.timeUs > timeUs) continue;
                if (option == MediaMetadataRetriever.OPTION_NEXT_SYNC && sample.timeUs < timeUs) continue;
                if (best == null || Math.abs(sample.timeUs - timeUs) < Math.abs(best.timeUs - timeUs)) best = sample;
            }
            return best == null ? null : BitmapFactory.decodeByteArray(mp4.data, best.offset, best.size);
        }

        @Implementation
        protected Bitmap getFrameAtTime(long timeUs) {
            return getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        }

        @Implementation
        protected void release() {
            mp4 = null;
        }

        /**
         * The first track whose MIME type is video, in file order.
         */
        private Track video() {
            for (Track track : mp4.tracks) {
                if (track.mime.startsWith("video/")) return track;
            }
            return null;
        }
    }
}
