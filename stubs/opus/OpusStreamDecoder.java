/*
 * A small replacement, written for this program, for the outside package "opus" that
 * spi.convert.Opus_DecodedAudioInputStream and spi.file.Opus_AudioFileReader call. It has only
 * the members they use, reads Ogg pages with JOgg (com.jcraft.jogg) and decodes with Concentus
 * (io.github.jaredmdobson.concentus).
 */
package opus;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Decodes the first logical stream of an Ogg Opus file (one or two channels) into interleaved
 * stereo 16-bit samples at 48 kHz, without the encoder's pre-skip and end padding.
 */
public class OpusStreamDecoder {
	/** read's result for a packet that does not decode. */
	private static final int HOLE = -3;
	/** read's result when the source fails. */
	private static final int READ_ERROR = -128;
	private static final int CHUNK = 4096;

	private final StreamSource source;
	private final SyncState sync = new SyncState();
	private final StreamState stream = new StreamState();
	private final Page page = new Page();
	private final Packet packet = new Packet();
	private OpusDecoder decoder;
	/** Samples a channel still to drop from the start. */
	private int preSkip;
	/** Samples a channel decoded so far, dropped ones included, as the granule positions count. */
	private long position;

	private OpusStreamDecoder(StreamSource source) {
		this.source = source;
	}

	/**
	 * Reads the identification header. The source must begin with an Ogg page whose first packet
	 * is an "OpusHead" of channel mapping family 0, so a file of another kind is refused after
	 * one chunk. The initial bytes and the error array are not used.
	 * @return the decoder, or null when the source is not such an Ogg Opus stream
	 */
	public static OpusStreamDecoder open(StreamSource source, byte[] initial, int initialBytes, int[] error) {
		OpusStreamDecoder d = new OpusStreamDecoder(source);
		try {
			int r;
			while ((r = d.sync.pageout(d.page)) == 0) {
				if (!d.fill())
					break;
			}
			if (r != 1)
				return null;
			d.stream.init(d.page.serialno());
			d.stream.pagein(d.page);
			if (!d.nextPacket())
				return null;
			byte[] h = d.packet.packet_base;
			int p = d.packet.packet;
			if (d.packet.bytes < 19 || !new String(h, p, 8, StandardCharsets.ISO_8859_1).equals("OpusHead") || h[p + 18] != 0)
				return null;
			d.preSkip = (h[p + 10] & 0xFF) | (h[p + 11] & 0xFF) << 8;
			d.decoder = new OpusDecoder(48000, 2);
			// The output gain, in 1/256 dB.
			d.decoder.setGain((short)((h[p + 16] & 0xFF) | (h[p + 17] & 0xFF) << 8));
		}
		catch (IOException | OpusException e) {
			return null;
		}
		return d;
	}

	/**
	 * Decodes the next audio packet into pcm, left and right interleaved.
	 * @param size the length of pcm; 11520 holds the longest packet
	 * @return the samples a channel, 0 at the end, -3 for a packet that does not decode, or
	 * -128 when the source fails
	 */
	public int read(short[] pcm, int size) {
		int n = 0;
		while (n == 0) {
			try {
				if (!nextPacket())
					return 0;
			}
			catch (IOException e) {
				return READ_ERROR;
			}
			// The second packet holds the tags.
			if (packet.packetno < 2)
				continue;
			try {
				n = decoder.decode(packet.packet_base, packet.packet, packet.bytes, pcm, 0, size / 2, false);
			}
			catch (OpusException e) {
				return HOLE;
			}
			long start = position;
			position += n;
			// The last page's granule position marks where the audio ends.
			if (packet.e_o_s != 0 && packet.granulepos >= 0)
				n = (int)Math.max(0, Math.min(n, packet.granulepos - start));
			int skip = Math.min(preSkip, n);
			preSkip -= skip;
			n -= skip;
			System.arraycopy(pcm, 2 * skip, pcm, 0, 2 * n);
		}
		return n;
	}

	/**
	 * Fetches the next packet of the stream into packet, reading pages as needed; pages of other
	 * logical streams and holes are passed over.
	 * @return false at the end of the source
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

	/** Reads one chunk of the source into the sync buffer; false at its end. */
	private boolean fill() throws IOException {
		int at = sync.buffer(CHUNK);
		int count = source.read(sync.data, at, CHUNK);
		if (count <= 0)
			return false;
		sync.wrote(count);
		return true;
	}

	/** Releases the Ogg state; the source is closed by its owner. */
	public void free() {
		stream.clear();
		sync.clear();
	}
}
