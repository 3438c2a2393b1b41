package app.util;

import java.io.File;

public final class FileUtils
{
	/**
	 * Returns null when there is no dot or the dot is last. "a.tar.GZ" gives "gz".
	 */
	public static final String getExtension(File file) {
        String ext = null;
        String s = file.getName();
        int i = s.lastIndexOf('.');
        if (i >= 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return(ext);
    }
	
	/**
	 * Strips only the last extension: "a.tar.gz" gives "a.tar", and ".cfg" gives "".
	 */
	public static final String getBaseName(File file) {
        String name=file.getName();
        int i = name.lastIndexOf('.');
        if (i>=0)
        	name=name.substring(0,i);
        return(name);
    }
	
	public static final int readIntLE(byte[] buf, int i)
	{
        // Bytes are sign-extended, so the lower three are masked. The top byte needs no mask
        // because the shift by 24 discards the extension.
        return (buf[i] & 0xFF) |
               (buf[i + 1] << 8) & 0xFF00 |
               (buf[i + 2] << 16) & 0xFF0000 |
               (buf[i + 3] << 24);
    }
	
	public static final int readShortLE(byte[] buf, int i)
	{
		// Result is unsigned, in 0..65535.
		return (buf[i] & 0xFF) |
               (buf[i + 1] << 8) & 0xFF00;
	}
	
    /**
     * Writes the low length bytes of value, least significant first. Meaningful for length 1..4.
     */
    public static final void writeIntLE(int value, int length, byte[] buf, int pos)
    {
    	int shift = length<< 3;
    	int i=0;
        while (i<shift)
        {
            buf[pos++] = (byte) (value >> i);
            i+=8;
        }
    }
    
    /**
     * Rounds to the nearest 1/steps step. roundTo(2.37f, 10) gives 24/10 = 2.4.
     */
    public static final float roundTo(float value, float steps)
    {
		return (int)(value*steps+0.5f)/steps;
	}
    
    public static final String joinPath(String fileName1, String fileName2)
    {
    	if (fileName1.endsWith(File.separator))
    		return(fileName1 + fileName2);
    	StringBuilder sb=new StringBuilder(fileName1);
    	sb.append(File.separator);
    	sb.append(fileName2);
    	return(sb.toString());    	
    }  
    
    /**
     * Picks 2, 5 or 10 times a power of ten. 0.034 scales to 3.4 and gives 0.05; 1.5 gives 2. value
     * must be positive, because zero never leaves the second loop.
     */
    public static final float niceNumber(float value)
	{
		float scale = 1.0f;
		while (value >= 10)
		{
			scale /= 10;
			value /= 10;
		}
		while (value < 1)
		{
			scale *= 10;
			value *= 10;
		}
		if (value <= 5)
		{
			int tmp = (int) (value + 1);
			if (tmp >= 3)
				return (5 / scale);
			return (tmp / scale);
		}
		int tmp = (int) (value + 5);
		tmp = tmp / 10;
		tmp = tmp * 10;
		return (tmp / scale);
	}
    
    /**
     * Snaps v up to a step of 3, 5, 10, 15, 20, 30 or 60. For example, 25 gives 30 and 0..2 give
     * 3.
     */
    private static final int secondStep(int v)
    {
    	if (v+1>=31)
			return(60);
		if (v+1>=21)
			return(30);
		if (v+1>=16)
			return(20);
		if (v+1>=11)
			return(15);
		if (v+1>=6)
			return(10);
		if (v+1>=4)
			return(5);
		if (v+1>=1)
			return(3);
		return(1);
    }
    
    /**
     * Below one second the result comes from niceNumber. Below a minute it is a step in seconds
     * (45 gives 60), and below an hour a step in minutes times 60 (125 gives 180). Below a day,
     * hours round up to 1, 2, 3, 6, 12 or 24 (5000 gives 7200); from a day up, whole days round up
     * the same way (two days give three).
     */
    public static final float timeInterval(float secs)
	{
		if (secs<=1)
			return(niceNumber(secs));
		int iSec=(int)secs;
		if (iSec<60)
		{			
			return(secondStep(iSec));			
		}		
		int iMin=(int)secs/60;
		if (iMin<60)
		{			
			return(secondStep(iMin)*60);			
		}
		int iHour=(int)secs/3600;
		if (iHour<24)
		{
			iHour++;
			if (iHour>=13)
				return(24*3600.f);
			if (iHour>=7)
				return(12*3600.f);
			if (iHour>=4)
				return(6*3600.f);
			return(iHour*3600.f);
		}
		return(((int)secs/(24*3600)+1)*24*3600.f);		
	}
}
