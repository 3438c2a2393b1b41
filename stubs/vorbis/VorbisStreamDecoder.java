/*
 * A small replacement, written for this program, for the outside package "vorbis" that
 * spi.convert.OggVorbisDecodedAudioInputStream and spi.file.OggVorbis_AudioFileReader call.
 * It has only the members they use and decodes through JOrbis (com.jcraft.jogg, com.jcraft.jorbis).
 */
package vorbis;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the first logical stream of an Ogg Vorbis file into interleaved integer PCM.
 */
public class VorbisStreamDecoder {
	/** No options are known; the value only fills open's last argument. */
	public static final int DEFAULT_OPTIONS = 0;
	/** The read result of a decoder whose open failed or that was cleared. */
	private static final int BAD_LINK = -137;
	private static final int CHUNK = 4096;

	private final SyncState sync = new SyncState();
	private final StreamState stream = new StreamState();
	private final Page page = new Page();
	private final Packet packet = new Packet();
	private final Info info = new Info();
	private final Comment comment = new Comment();
	private final DspState dsp = new DspState();
	private final Block block = new Block(dsp);
	private final float[][][] pcm = new float[1][][];
	private int[] index;
	/** Samples a channel returned so far, as the granule positions count. */
	private long position;
	/** The last page's granule position, where the audio ends; -1 until that page is read. */
	private long end = -1;
	/** Null unless open succeeded. */
	private InputStream in;

	/**
	 * Reads the three Vorbis headers. The stream must begin with an Ogg page whose first packet is
	 * a Vorbis identification header, so a file of another kind is refused after one chunk.
	 * The initial bytes and the options are not used.
	 * @return 0, or -1 when the stream is not Ogg Vorbis
	 */
	public int open(InputStream in, byte[] initial, int initialBytes, int options) {
		this.in = in;
		info.init();
		comment.init();
		try {
			int r;
			while ((r = sync.pageout(page)) == 0) {
				if (!fill())
					break;
			}
			if (r != 1)
				return fail();
			stream.init(page.serialno());
			stream.pagein(page);
			for (int i = 0; i < 3; i++) {
				if (!nextPacket() || info.synthesis_headerin(comment, packet) < 0)
					return fail();
			}
		}
		catch (IOException e) {
			return fail();
		}
		dsp.synthesis_init(info);
		block.init(dsp);
		index = new int[info.channels];
		return 0;
	}

	private int fail() {
		in = null;
		return -1;
	}

	public int getSampleRate() {
		return info.rate;
	}

	public int getChannels() {
		return info.channels;
	}

	/**
	 * Decodes into b at most len bytes of whole frames, wordSize bytes a sample.
	 * @return the byte count, 0 at the end of the stream, or -137 when the decoder is not open
	 */
	public DecodeResult read(byte[] b, int off, int len, boolean bigEndian, int wordSize, boolean signed) throws IOException {
		if (in == null)
			return new DecodeResult(BAD_LINK);
		int n;
		while ((n = dsp.synthesis_pcmout(pcm, index)) == 0) {
			if (!nextPacket())
				return new DecodeResult(0);
			// A packet that does not decode is skipped.
			if (block.synthesis(packet) == 0)
				dsp.synthesis_blockin(block);
			if (packet.e_o_s != 0)
				end = packet.granulepos;
		}
		n = Math.min(n, len / (wordSize * info.channels));
		// The padding of the last block, past the end, is dropped.
		if (end >= 0)
			n = (int)Math.min(n, end - position);
		if (n <= 0)
			return new DecodeResult(0);
		position += n;
		int full = 1 << (8 * wordSize - 1);
		for (int i = 0; i < n; i++) {
			for (int ch = 0; ch < info.channels; ch++) {
				int v = Math.round(pcm[0][ch][index[ch] + i] * full);
				v = Math.max(-full, Math.min(full - 1, v));
				if (!signed)
					v += full;
				for (int k = 0; k < wordSize; k++)
					b[off + (bigEndian ? wordSize - 1 - k : k)] = (byte)(v >> (8 * k));
				off += wordSize;
			}
		}
		dsp.synthesis_read(n);
		return new DecodeResult(n * wordSize * info.channels);
	}

	/**
	 * Fetches the next packet of the stream into packet, reading pages as needed; pages of other
	 * logical streams and holes are passed over.
	 * @return false at the end of the input
	 */
	private boolean nextPacket() throws IOException {
		while (stream.packetout(packet) != 1) {
			while (sync.pageout(page) != 1) {
				if (!fill())
					return false;
			}
			stream.pagein(page);
		}
		return true;
	}

	/** Reads one chunk of input into the sync buffer; false at the end of the input. */
	private boolean fill() throws IOException {
		int at = sync.buffer(CHUNK);
		int count = in.read(sync.data, at, CHUNK);
		if (count <= 0)
			return false;
		sync.wrote(count);
		return true;
	}

	/** Releases the decoder; reads then fail. */
	public void clear() {
		block.clear();
		dsp.clear();
		info.clear();
		stream.clear();
		sync.clear();
		in = null;
	}
}
