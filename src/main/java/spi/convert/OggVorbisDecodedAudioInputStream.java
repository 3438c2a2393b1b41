/*
 * Wraps an encoded input stream so that it reads as PCM bytes. The constructor opens a
 * VorbisStreamDecoder on the raw input. Each bulk read asks the decoder for samples in the
 * format's byte order and signedness.
 */
package spi.convert;

import vorbis.DecodeResult;
import vorbis.VorbisStreamDecoder;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

public final class OggVorbisDecodedAudioInputStream extends AudioInputStream {
	private VorbisStreamDecoder decoder;
	private final boolean bigEndian,signed;
	
	public OggVorbisDecodedAudioInputStream(InputStream in, AudioFormat format, long length) {
		super(in,format,length);
		decoder = new VorbisStreamDecoder();
		bigEndian = format.isBigEndian();
		signed = (format.getEncoding() == AudioFormat.Encoding.PCM_SIGNED);
		// A negative result from open means the decoder could not start. It is cleared here, but
		// the field is kept, so later reads still go to it.
		if (decoder.open(in, null, 0, VorbisStreamDecoder.DEFAULT_OPTIONS)<0)
			decoder.clear();
	}
	
	@Override
	public void close() throws IOException {
		if (decoder != null)
			decoder.clear();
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
	public int read(byte[] b, int offset, int len) throws IOException {
		DecodeResult ret = decoder.read(b,offset,len,bigEndian,2,signed);
		// A null result or the code -137 closes the stream and throws. Any other negative code
		// gives a 0-byte read without closing.
		if (ret==null||ret.value<0) {
			if (ret!=null && ret.value!=-137) {
				return 0;
			}
			else {
				close();
				throw new IOException("Corrupt bitstream section!");
			}
		}
		else {
			// Zero from the decoder marks the end of data, and it is reported as -1, as
			// InputStream requires.
			if (ret.value==0) return -1;
			else return ret.value;
		}
	}
}
