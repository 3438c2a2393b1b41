/*
 * Presents FLAC audio as a PCM byte stream. A FlacDecoder with MD5 checking calls onFrame for each
 * decoded frame, which packs that frame's samples, interleaved by channel, into one internal
 * buffer in the target format's width, sign and byte order. read hands out that buffer and only
 * asks the decoder to process more frames once it is drained. The decoder reference is set to null
 * at end of stream or on close, which makes later reads return -1.
 */
package spi.convert;

import checksum.FlacDecoder;
import checksum.FlacFrame;
import checksum.FrameListener;
import checksum.MetadataListener;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

public final class FLAC_DecodedAudioInputStream extends AudioInputStream implements MetadataListener, FrameListener
{
	private FlacDecoder decoder=new FlacDecoder();
	private final boolean bigEndian;	
	private final boolean unsigned;
	private final byte[] buffer=new byte[65535*32];
	/**
	 * readPos is the next unread byte and bufferEnd the count of valid bytes; the buffer is
	 * drained when the two are equal.
	 */
	private int readPos,bufferEnd;		

	@Override
	public void onEvent(FlacDecoder source, int code)
	{		
	}	
	
	public FLAC_DecodedAudioInputStream(InputStream inputStream, AudioFormat audioFormat, long length)
	{
		super(inputStream,audioFormat,length);
		this.bigEndian=audioFormat.isBigEndian();
		// Any encoding other than PCM_SIGNED is written as unsigned, with samples offset by half
		// their range.
		this.unsigned=(audioFormat.getEncoding()!=AudioFormat.Encoding.PCM_SIGNED);			
		this.readPos=0;
		this.bufferEnd=0;
		this.decoder.setMd5Checking(true);		
		// A nonzero result from init finishes the decoder but leaves the reference set.
		if (this.decoder.init(inputStream,this,null,this)!=0)
			this.decoder.finish();
	}
	
	@Override
	public void close() throws IOException
	{
		if (this.decoder!=null)
			this.decoder.finish();		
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
		// Masking returns the byte as 0..255, so a data byte is never mistaken for the -1 end
		// marker.
		return(tmp[0] & 0xFF);
	}	
	
	
	@Override
	public int read(byte[] dest, int destPos, int len)
	{		
		// The decoder is null after the end of the stream or close.
		if (this.decoder==null)
			return(-1);
		int avail=this.bufferEnd-this.readPos;
		// Fast path: the request fits in the bytes already decoded, so no decoding happens.
		if (len<=avail)
		{			
			System.arraycopy(this.buffer,this.readPos,dest,destPos,len);
			this.readPos+=len;
			return(len);
		}
		System.arraycopy(this.buffer,this.readPos,dest,destPos,avail);		
		// The leftover bytes are copied first, and clearing bufferEnd lets the loop below tell
		// whether onFrame delivered a new frame.
		this.bufferEnd=0;
		// decode frames until one fills the buffer or the decoder reaches state 4 (end of stream)
		while(this.bufferEnd==0 && this.decoder.processSingle() && this.decoder.getState()!=4);
		if (this.bufferEnd!=0)
		{
			destPos+=avail;
			len-=avail;
			// At most one frame is handed out per call, and the rest stays for the next call. With
			// 100 leftover bytes, len 1000 and a 4096-byte frame, 900 frame bytes are copied,
			// readPos becomes 900 and 1100 is not reached: the call returns 1000.
			if (len>this.bufferEnd)
				len=this.bufferEnd;			
			System.arraycopy(this.buffer,0,dest,destPos,len);
			this.readPos=len;
			return(avail+len);
		}
		else if (avail>0)
		{
			// The end is met with the leftover bytes copied: they are returned, and the next call
			// meets the end again.
			this.readPos=0;
			return(avail);
		}
		else
		{
			// Nothing is left and no frame came, so the decoder is finished and dropped, and every
			// later read returns -1 at once.
			this.decoder.finish();
			this.decoder=null;
			return(-1);
		}			
	}

	
	@Override
	public int onFrame(FlacDecoder decoder, FlacFrame frame, int[][] channelData, int blockSamples)
	{						
		// The layout comes from the frame header, and bytes are written from the start of the
		// buffer, replacing the previous frame.
		int sampleDepth = frame.header.bitsPerSample;
		int channels    = frame.header.channels;
		int blockSize   = frame.header.blockSize;
		int pos=0;
		byte[] dest=this.buffer;
		if (sampleDepth == 16)
		{
			if (this.unsigned)
			{
				if (channels==2)
				{
					for (int i=0;i<blockSize;i++)
					{
						// The unsigned 16-bit form adds 32768, mapping -32768..32767 onto
						// 0..65535; -1 becomes 65535, written low byte first as FF FF.
						int tmpVal=channelData[0][i]+32768;
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>>8);
						tmpVal=channelData[1][i]+32768;
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>>8);						
					}					
				}
				else if (channels==1)
				{
					for (int i=0;i<blockSize;i++)
					{
						int tmpVal=channelData[0][i]+32768;
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>>8);						
					}
				}
				else
				{
					for (int i=0;i<blockSize;i++)
					{
						for(int ch=0;ch<channels;ch++)
						{
							int tmpVal=channelData[ch][i]+32768;
							dest[pos++]=(byte)tmpVal;
							dest[pos++]=(byte)(tmpVal>>>8);
						}
					}
				}			
			}
			else
			{
				if (channels==2)
				{
					for (int i=0;i<blockSize;i++)
					{
						int tmpVal=channelData[0][i];
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>8);
						tmpVal=channelData[1][i];
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>8);						
					}					
				}
				else if (channels==1)
				{
					for (int i=0;i<blockSize;i++)
					{
						int tmpVal=channelData[0][i];
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>8);						
					}
				}
				else
				{
					for (int i=0;i<blockSize;i++)
					{
						for(int ch=0;ch<channels;ch++)
						{
							int tmpVal=channelData[ch][i];
							dest[pos++]=(byte)tmpVal;
							dest[pos++]=(byte)(tmpVal>>>8);
						}
					}
				}			
			}
			// Samples are first written little-endian; big-endian output then swaps each 2-byte
			// pair across the whole written span.
			if (this.bigEndian)
			{
				for (int i=0;i<pos;i+=2)
				{
					byte tmpVal=dest[i];
					dest[i]=dest[i+1];dest[i+1]=tmpVal;
				}
			}
		}
		else if (sampleDepth == 24)
		{
			if (this.unsigned)
			{
				for (int i=0;i<blockSize;i++)
				{
					for(int ch=0;ch<channels;ch++)
					{
						// The 24-bit unsigned offset is 2^23, so 0 becomes 0x800000 and is written
						// as 00 00 80.
						int tmpVal=channelData[ch][i]+8388608;
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>>8);
						dest[pos++]=(byte)(tmpVal>>>16);
					}
				}	
			}
			else
			{
				for (int i=0;i<blockSize;i++)
				{
					for(int ch=0;ch<channels;ch++)
					{
						int tmpVal=channelData[ch][i];
						dest[pos++]=(byte)tmpVal;
						dest[pos++]=(byte)(tmpVal>>8);
						dest[pos++]=(byte)(tmpVal>>16);
					}
				}
			}
			if (this.bigEndian)
			{
				// Only the first and third bytes of each 3-byte sample swap, and the middle byte
				// stays in place.
				for (int i=0;i<pos;i+=3)
				{
					byte tmpVal=dest[i];
					dest[i]=dest[i+2];
					dest[i+2]=tmpVal;
				}
			}
		}
		else if (sampleDepth == 8)
		{
			if (this.unsigned)
			{
				for (int i=0;i<blockSize;i++)
				{
					for(int ch=0;ch<channels;ch++)
					{
						// The 8-bit unsigned form adds 128, so -128 becomes 0.
						int tmpVal=channelData[ch][i]+128;
						dest[pos++]=(byte)tmpVal;						
					}
				}	
			}
			else
			{
				for (int i=0;i<blockSize;i++)
				{
					for(int ch=0;ch<channels;ch++)
					{						
						dest[pos++]=(byte)channelData[ch][i];						
					}
				}
			}		
		}
		else
		{
			// Other bit depths return 1 and leave bufferEnd at 0, so read takes no data from this
			// frame.
			return(1);
		}
		// Only the end mark is set here, because read resets readPos itself after each refill.
		this.bufferEnd=pos;
		return(0);
	}

}
