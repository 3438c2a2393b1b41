/*
 * Loads settings from a UTF-8 properties file and serves them as strings or range-checked ints
 * that fall back to caller defaults. It also holds a shared default font, a line offset derived
 * from that font, and the default time zone.
 */
package app.util;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.TimeZone;

public final class Config
{
	private final Properties properties;
	public static final Font DEFAULT_FONT=new Font(Font.DIALOG,Font.PLAIN,12);	
	/**
	 * Twelve minus the descent of "q" rounded up; a descent of 2.6 gives 12 - 3 = 9.
	 */
	public static final int lineAdjust=12-(int)Math.ceil(DEFAULT_FONT.getLineMetrics("q",new FontRenderContext(null, true, true)).getDescent());	
	public static TimeZone DEFAULT_TIME_ZONE=TimeZone.getDefault();
	public Config()
	{		
		this.properties=new Properties();
	}
	
	private Config(Properties properties)
	{		
		this.properties=properties;
	}	
	
	/**
	 * Reads config/<fileName>.txt with the platform separator. An IOException is swallowed, so the
	 * result holds no keys, or only those read before the failure, and the getters return their
	 * defaults.
	 */
	public static final Config load(String fileName)
	{
		InputStreamReader isr=null;
		Properties properties=new Properties();
		try
		{
			StringBuilder sb=new StringBuilder("config");
			sb.append(File.separator);
			sb.append(fileName);
			sb.append(".txt");			
			isr=new InputStreamReader(new FileInputStream(sb.toString()),"UTF-8");
			properties.load(isr);
		}
		catch(IOException ex)
		{
				
		}
		finally
		{
			if (isr!=null)
			try
			{
				isr.close();
			} catch (IOException e)
			{
				
			}
		}
		return(new Config(properties));
	}
	
	public final String getString(String key, String defValue)
	{
		return(this.properties.getProperty(key,defValue));
	}

	/**
	 * Absent, non-integer and out-of-range values all give defValue, with both bounds inclusive:
	 * "70" with min 0 and max 50 gives defValue.
	 */
	public final int getInt(String key, int min, int max, int defValue)
	{
		try
		{
			String tmp=this.properties.getProperty(key);	
			if (tmp==null)
				return(defValue);
			int value=Integer.parseInt(tmp);
			if (value<min || value>max)
				value=defValue;
			return(value);	
		}
		catch(NumberFormatException ex)
		{
			return(defValue);
		}	
	}
}
