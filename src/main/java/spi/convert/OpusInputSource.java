/*
 * Adapts a plain InputStream to the StreamSource that the Opus decoder reads from. Reads and close
 * pass straight through to the stream, seek does nothing, and tell always reports 0.
 */
package spi.convert;

import opus.StreamSource;

import java.io.IOException;
import java.io.InputStream;

public class OpusInputSource extends StreamSource {
	private final InputStream input;
	final Opus_DecodedAudioInputStream owner;
	
	public OpusInputSource(Opus_DecodedAudioInputStream owner, InputStream input) {
		super(true,false,false,true);
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public int read(byte[] b,int off,int len) throws IOException {
		return input.read(b,off,len);
	}
	
	@Override
	public void seek(long pos, int whence) {
	}
	
	@Override
	public long tell() {
		return 0;
	}
	
	@Override
	public void close() throws IOException {
		input.close();
	}
}
