/*
 * A small replacement, written for this program, for the outside package "vorbis" that
 * spi.convert.OggVorbisDecodedAudioInputStream calls: the result of VorbisStreamDecoder.read.
 */
package vorbis;

/**
 * The outcome of one read: a byte count, 0 at the end of the stream, or a negative error code.
 */
public final class DecodeResult {
	public final int value;

	DecodeResult(int value) {
		this.value = value;
	}
}
