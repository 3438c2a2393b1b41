/*
 * A small replacement, written for this program, for the outside package "opus" that
 * spi.convert.OpusInputSource extends: the input of OpusStreamDecoder, which decodes through
 * Concentus and reads Ogg pages with JOgg.
 */
package opus;

import java.io.IOException;

/**
 * The byte source an OpusStreamDecoder reads from.
 */
public abstract class StreamSource {
	/**
	 * The flags tell which of read, seek, tell and close the source supports. The decoder only
	 * reads forward, so it does not look at them.
	 */
	protected StreamSource(boolean canRead, boolean canSeek, boolean canTell, boolean canClose) {
	}

	/** @return the byte count, or -1 at the end */
	public abstract int read(byte[] b, int off, int len) throws IOException;

	public abstract void seek(long pos, int whence) throws IOException;

	public abstract long tell() throws IOException;

	public abstract void close() throws IOException;
}
