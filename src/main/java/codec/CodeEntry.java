package codec;

/**
 * One codebook entry of SpectrumDecoder: the bit width of a code, and its base value (negative:
 * the offset added to a plainly coded value; 3, 5 or 9: the base of a grouped triple).
 */
final class CodeEntry {

    final short bits;
    final short value;

    CodeEntry(short bits, short value) {
        this.bits = bits;
        this.value = value;
    }
}
