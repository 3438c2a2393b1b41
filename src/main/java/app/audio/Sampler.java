package app.audio;

import app.util.FloatRingBuffer;
import java.util.Arrays;

/**
 * Transforms an incoming audio signal into a 32 bit fingerprint.
 *
 * <p>
 * The input is first passed through a low-pass filter with a cutoff at 2500 Hz.
 * The result is decimated by sampleRate/5000, i.e. to roughly 5000 Hz.
 * Every 64 decimated samples a windowed 2048 point Fourier transform is taken.
 * The frequencies are then grouped into 32 bands determined by the band boundaries.
 * </p><p>
 * Each fingerprint bit tells whether the power difference between a band and the band above it decreased since the previous transform.
 * </p>
 */
final class Sampler {
    /** Frequency band boundaries in Hz. */
    private final static int[] BandLimits = {
        300,318,337,356,378,
        400,424,449,475,503,
        533,565,598,633,671,
        711,753,797,844,894,
        947,1003,1063,1126,1192,
        1263,1337,1417,1500,1589,
        1683,1783,1888,2000
    };

    /** Half of the symmetric 2048 point Hann window. */
    private final static float[] window = new float[1024];

    /** The FFT bin mapping. */
    private final static int[] bitReverse = new int[1024];

    /** FFT complex constants. */
    private final static float[] twiddle = new float[2048];

    /** Input & output buffer of the in place transform. */
    private final float[] buffer = new float[2048];

    /** Output from previous transform to compare. */
    private final float[] prevPower = new float[32];

    /** Sort keys: magnitude of each band's change since the previous transform. */
    private final float[] sortKeys;

    /** Frequency band boundaries as FFT bin indices. */
    private final int[] bandStart = new int[34];

    /** Decimation filter coefficients. */
    private final float[] filterCoeffs = new float[8];

    /** Decimation filter states. */
    private final int[] history = new int[15];

    /** Integrator buffer. A time delay line to continuously provide 2048 samples. */
    private final FloatRingBuffer integrator = new FloatRingBuffer();

    /** Output fingerprint. */
    private Fingerprint output = null;

    /** Decimated samples since the last transform. */
    private int blockCounter;

    /** Decimation counter */
    private int countdown;

    /** Decimation factor */
    private int decimation;

    /** Actual sample rate. */
    int sampleRate = 48000;

    static {
        // The half-sample offset makes window[i] equal window[2047-i], so only half is stored.
        for (int i=0; i<1024; ++i) window[i] = (float)(0.5-0.5*Math.cos(0.5*(2*Math.PI/2048)*(1+2*i))); // Hann window

        for (int i=1024; i-->0; ) {
            int k = 0;
            // k becomes twice the 10-bit reversal of i, an even index into interleaved
            // real/imaginary pairs; i=1 gives 1024 and i=512 gives 2.
            for (int j=512; j>0; j>>=1) k = ((i&j)!=0?1024:0)+(k>>1);
            bitReverse[i] = k;  // store a mapping for sequential output with in place processing
            double r = 2*Math.PI*i/2048;
            // Twiddles are stored at bit-reversed positions so that fft() can read them with a
            // plain k++ per group.
            twiddle[k++] = (float)Math.sin(r);  // Make the complex coefficient vector ready for the transform
            twiddle[k] = (float)-Math.cos(r);
        }

    }

    private final void designFilter(int sampleRate, int cutoffFreq) {
        // cutoff rate (Hz) == sampleRate*fc/(2*PI)
        double fc = 2*Math.PI*cutoffFreq/sampleRate;
        float scale = 0;
        for (int i=0; i<8; i++) {
            int x = i-7;
            // The x==0 tap takes the limit of sin(fc*x)/x, which is fc.
            filterCoeffs[i] = (float)(x==0 ? fc : Math.sin(fc*x)/x);
            scale = scale + filterCoeffs[i] + filterCoeffs[i];
        }
        for (int i=0; i<8; i++) filterCoeffs[i] /= scale;
    }

    /** Construct a sampler taking either a linear or sorted approach on a 32 element fingerprint. */
    public Sampler(boolean sorted, boolean hasOutput) {
        if (hasOutput) output = new Fingerprint(sorted);
        sortKeys = sorted ? new float[32] : null;
    }

    /** Set the sampling sample rate. */
    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;

        blockCounter = 0;

        // The sample rate must be at least 5000; a decimation of 0 would send countdown below zero
        // in process().
        decimation = sampleRate/5000; // decimate down to roughly 5000 Hz
        countdown = decimation;

        integrator.allocate(2048);

        Arrays.fill(prevPower, 0);      // Clear previous sample stats
        Arrays.fill(history, 0);        // Clear filter states as well

        // With the given sample rate resolution, setup frequency band boundaries as FFT bins.
        for (int b=0; b<34; ++b) for (int i=0; i<1024; ++i) {
            // Bin i lies at decimatedRate*i/2048 Hz. bandStart[b] is the first bin strictly above
            // the limit: at 48000 Hz, 300 Hz maps to bin 116 (302 Hz), since bin 115 gives 299.
            int freq = sampleRate*i/decimation >> 11;
            if (BandLimits[b] < freq) { bandStart[b] = i; break; }
        }
        designFilter(sampleRate, 2500);
    }

    /** Get the decimated sample rate in Hz. */
    final float getDecimatedRate() { return (float)sampleRate/decimation; }

    /** Get the number of fingerprints produced per second. */
    final float getFingerprintRate() { return ((float)sampleRate/decimation)/64.0F; }

    /** Convert a millisecond count to a number of fingerprints. */
    final int toMilliseconds(int ms) { return (int)((ms*(long)sampleRate/decimation)/64L/1000L); }

    /** Convert a number of fingerprints to milliseconds. */
    final int fromMilliseconds(int count) { return (int)((count*(long)decimation*64L*1000L)/sampleRate); }

    /** Replace the fingerprint that receives the results. */
    public final void setOutput(Fingerprint output) {
        this.output = output;
    }

    /** In place fft of the buffer; the results are in bit-reversed order. */
    private final void fft() {
        for (int stride = 1024; stride > 1; stride >>= 1) {
            for (int k=0, onset=0, next=stride; onset<2048; onset=next, next+=stride) {
                float jcoef = twiddle[k++], kcoef = twiddle[k++];
                for (int last=next; onset<last; ) {
                    float temp = buffer[next]*kcoef+buffer[next+1]*jcoef;
                    float delta = buffer[next]*jcoef-buffer[next+1]*kcoef;
                    // Each butterfly halves its results, so the ten stages keep magnitudes from
                    // growing.
                    buffer[next]=.5f*(buffer[onset]+temp);
                    buffer[onset++]=buffer[next++]-temp;
                    buffer[next]=.5f*(buffer[onset]-delta);
                    buffer[onset++]=buffer[next++]+delta;
                }
            }
        }
        // Pairs bin i with bin 1024-i; bin 512 is paired with itself.
        for (int i=1, mate=1023; i <= mate; i++, mate--) {
            int here = bitReverse[i], mirror = bitReverse[mate];    // combine mirrored bins
            float jstep = buffer[here] - buffer[mirror];
            float istep = jstep + buffer[mirror] * 2;
            float kdiff = buffer[here + 1] - buffer[mirror + 1];
            float kstep = kdiff + buffer[mirror + 1] * 2;
            float jcoef = twiddle[here], kcoef = twiddle[here + 1];
            float jval = jcoef * jstep - kcoef * kstep;
            float kval = kcoef * jstep + jcoef * kstep;
            buffer[here] = .5f * (istep + jval);
            buffer[mirror] = buffer[here] - jval;
            float kmid = .5f * (kdiff + kval);
            buffer[here + 1] = kmid;
            buffer[mirror + 1] = kmid - kdiff;
        }
        // Folds buffer[1] into bin 0 and leaves bin 0 with no imaginary part.
        buffer[0] += buffer[1];
        buffer[1] = 0;
    }

    /** Sort fingerprint bins by ascending sort key. An insertion sort. */
    private final void sortBins(int first, int last) {
        float[] sort = sortKeys;
        int[] bins = output.bins;
        for (int next = first + 1; next <= last; next++) {
            float key = sort[next];
            int bin = bins[next];
            int place;
            for (place = next; place > first && sort[place-1] > key; place--) {
                sort[place] = sort[place-1];
                bins[place] = bins[place-1];
            }
            sort[place] = key;
            bins[place] = bin;
        }
    }

    /** Process a new sample; returns the fingerprint when a new one is ready, else null. */
    public final Fingerprint process(int sample) {
        int[] hist = history;
        // Keep the last 15 samples of each decimation period for the filter.
        if (--countdown < 15) hist[countdown] = sample;

        if (countdown > 0) return null; // skipping until decimation count is exhausted.
        else countdown = decimation;

        // Apply decimation filter.
        float filtered = filterCoeffs[7]*hist[7];
        for (int i = 7; --i>=0;) filtered += filterCoeffs[i]*(hist[i] + hist[14-i]);
        // At 48000 Hz the decimation is 9, so hist[9..14] receive the old hist[0..5]. With a
        // decimation of 15 or more, nothing is shifted.
        for (int fin = 15; --fin >= decimation;)  // Shift the history by one decimation period.
            hist[fin] = hist[fin - decimation];

        FloatRingBuffer integrator = this.integrator; // local instance for faster access
        integrator.push(filtered);

        if (++blockCounter >= 64) blockCounter=0; else return null; // Process FFT every 64 decimated samples.

        float[] buffer = this.buffer; // local instance for faster access

        // Apply the symmetric window to the 2048 delayed samples.
        for (int i=1024; i-->0; ) {
            float w = window[i];
            buffer[i] = w*integrator.get(i);
            int mirror = 2047-i;
            buffer[mirror] = w*integrator.get(mirror);
        }
        fft();
        // Sum the power of the FFT bins within each band.
        float bandPower, abovePower = 0;
        int value = 0;
        // The mask starts at bit 31 for band 31 and moves down one bit per band, ending at bit 0
        // for band 0.
        int bit = Integer.MIN_VALUE;
        int[] bitReverse = this.bitReverse;
        int[] bandStart = this.bandStart;
        // bandStart[32..33] bound one extra band that serves only as "the band above" band 31.
        int bin = bandStart[32];
        do {
            int index = bitReverse[bin];
            abovePower += buffer[index]*buffer[index]+buffer[index+1]*buffer[index+1];
            bin++;
        } while (bin < bandStart[33]);

        int band = 32;
        do {
            bandPower = 0;
            int end = bandStart[band];
            band--;
            int start = bandStart[band];
            do {
                int index = bitReverse[start];
                bandPower += buffer[index]*buffer[index]+buffer[index+1]*buffer[index+1];
            } while (++start < end);
            // diff is the power of the band above minus this band. The bit is set when that
            // difference is smaller than in the previous transform, and the first transform
            // compares against zero.
            float diff = abovePower - bandPower; abovePower = bandPower; // power difference to the band above
            bandPower = prevPower[band]; prevPower[band] = diff;
            diff -= bandPower; // Compare with the previous transform for the 1st derivative
            if (sortKeys != null) {
                // Each slot first holds its band's bit mask. After sorting by |diff| ascending,
                // bins[0] holds the band that changed least, and equal keys keep band order.
                output.bins[band] = bit;
                sortKeys[band] = (diff < 0 ? -diff : diff);
            }
            if (diff < 0) value |= bit;
            bit >>>= 1;
        } while (band > 0);

        output.value = value;

        if (sortKeys != null) sortBins(0,31);

        // The same object is returned on every transform, so callers must copy it before the next
        // one. Without an output, a Fingerprint must be set before the first transform.
        return output;
    }

    /** Flushes the filter history and previous value. */
    public final void reset() {
        blockCounter = 0;
        countdown = decimation;
        Arrays.fill(prevPower, 0);
        Arrays.fill(history, 0);
        integrator.clear();
    }
}
