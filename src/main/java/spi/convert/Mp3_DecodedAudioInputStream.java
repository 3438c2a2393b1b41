/*
 * Decodes MP3 into PCM for the Java Sound API by wrapping Mp3Decoder, set up from the target
 * format's sample size, signedness and byte order, and passes reads straight to it. If opening
 * fails, the decoder is closed and dropped, so the stream reads as ended.
 */
package spi.convert;

import codec.Mp3Decoder;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public final class Mp3_DecodedAudioInputStream extends AudioInputStream
{
	private Mp3Decoder decoder;
	public Mp3_DecodedAudioInputStream(InputStream inputStream, AudioFormat audioFormat, long length)
	{
		super(inputStream,audioFormat,length);
		try
		{
			int bits=audioFormat.getSampleSizeInBits();
			// An unspecified sample size defaults to 16 bits.
			if (bits==AudioSystem.NOT_SPECIFIED)				
				bits=16;
			this.decoder=new Mp3Decoder(bits,audioFormat.getEncoding()==AudioFormat.Encoding.PCM_SIGNED,audioFormat.isBigEndian());
			this.decoder.init();
			// open counts as a success when its result is zero or more. A negative result, or an
			// IllegalArgumentException during setup, leads to the cleanup below.
			if (this.decoder.open(inputStream)>=0)
				return;
		}
		catch(IllegalArgumentException ex)
		{			
		}
		if (this.decoder!=null)
			this.decoder.close();
		this.decoder=null;		
	}

	@Override
	public void close() throws IOException {
		if (this.decoder!=null)
			this.decoder.close();		
		this.decoder=null;			
		super.close();
	}
	
	@Override
	public boolean markSupported()
	{		
		return(false);
	}	
	
	@Override
	public int read() throws IOException
	{
		byte[] tmp=new byte[1];
		if (read(tmp)<=0)
			return(-1);
		// Masking returns the byte as 0..255, keeping -1 free for end of stream.
		return(tmp[0] & 0xFF);
	}	
	
	
	@Override
	public int read(byte[] dest, int off, int len) throws IOException
	{		
		// Reads come straight from the decoder; this stream adds no buffering. A stream that failed
		// to open reads as ended.
		if (this.decoder==null)
			return(-1);
		return(this.decoder.read(dest,off,len));
	}
}
