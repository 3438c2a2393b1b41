/*
 * Decodes an Opus stream into 16-bit PCM bytes for Java Sound. Each decode fills a short buffer,
 * which is then packed into a byte buffer in the format's byte order. bytePos and byteCount mark
 * the unread part of that byte buffer between calls, and the bulk read drains it before decoding
 * more.
 */
package spi.convert;

import opus.OpusStreamDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

public final class Opus_DecodedAudioInputStream extends AudioInputStream {
	private OpusStreamDecoder decoder;
	private final boolean bigEndian;
	private final short[] pcmShorts;
	private final byte[] pcmBytes;
	private int bytePos,byteCount;

	public Opus_DecodedAudioInputStream(InputStream in, AudioFormat format, long length) {
		super(in,format,length);
		// These sizes are matched: 11520 shorts at two bytes each exactly fill the 23040-byte
		// buffer.
		pcmShorts = new short[11520];
		pcmBytes = new byte[23040];
		bigEndian = format.isBigEndian();
		bytePos = 0;
		byteCount = 0;
		// When open returns null, the input is closed at once and any close error is ignored.
		decoder = OpusStreamDecoder.open(new OpusInputSource(this,in), null, 0, null);
		if (decoder==null) {
			try {
				in.close();
			}
			catch(IOException e) {
			}
		}
	}
	
	@Override
	public void close() throws IOException {
		if (decoder != null)
			decoder.free();
		decoder = null;
		super.close();
	}
	
	/**
	* Not supported.
	*/
	@Override
	public boolean markSupported() {
		return false;
	}
	
	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		if (this.read(b) <= 0) return -1;
		else return b[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int offset, int len) {
		// avail counts bytes decoded earlier but not yet returned. When the request fits within
		// them, no decoding happens.
		int avail = byteCount-bytePos;
		if (len<=avail) {
			System.arraycopy(pcmBytes, bytePos, b, offset, len);
			bytePos+=len;
			return len;
		}
		System.arraycopy(pcmBytes, bytePos, b, offset, avail);
		// A decoder that failed to open counts as the end of the stream.
		int shortCount = decoder==null ? -1 : decoder.read(pcmShorts, pcmShorts.length);
		// A result of -3 returns 0 without moving bytePos, so the bytes copied above are copied
		// again on the next call.
		if (shortCount==-3) return 0;
		// At the end the bytes already copied are handed out first.
		else if (shortCount<=0) { bytePos = byteCount; return avail>0 ? avail : -1; }
		// The decoder count is doubled to get shorts, then doubled again to get bytes: 960 from
		// the decoder gives 1920 shorts and 3840 bytes.
		shortCount<<=1;
		// The shorts overwrite the byte buffer from index 0. This is harmless because the leftover
		// bytes were already copied to the caller above.
		ByteBuffer.wrap(pcmBytes).order(bigEndian?ByteOrder.BIG_ENDIAN:ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pcmShorts,0,shortCount);
		byteCount = shortCount<<1;
		offset+=avail;
		int remaining = len-avail;
		// A request larger than the new block is cut short. The bytes not taken stay buffered from
		// bytePos for the next call.
		if (remaining>byteCount) remaining = byteCount;
		System.arraycopy(pcmBytes,0,b,offset,remaining);
		bytePos = remaining;
		return avail+remaining;
	}
}
