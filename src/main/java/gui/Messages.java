package gui;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.UIManager;

public class Messages {
    /**
     * This is shared by all lookups. getString falls back to the key itself when a key is missing.
     */
    public static final Properties bundle = new Properties();

    private static final void loadOverrides( final String prefix, final String locale ) {
        InputStreamReader reader = null;
        try {
            // load from class path
            final InputStream stream = Messages.class.getClassLoader().getResourceAsStream( prefix + "_" + locale + ".txt" );
            // A missing override file is silently skipped. Read errors are ignored in the same
            // way.
            if( stream == null ) return;
            reader = new InputStreamReader( stream, "UTF-8" );
            final Properties props = new Properties();
            props.load( reader );
            final Iterator iter = props.keySet().iterator();
            while( iter.hasNext() ) {
                final Object key = iter.next();
                UIManager.put( key, props.getProperty( (String) key ));
            }
        }
        catch( UnsupportedEncodingException e ) {
        }
        catch( IOException e ) {
        } finally
        {
            if( reader != null )
             try {
                reader.close();
            } catch( IOException e ) {
            }
        }
    }

    /**
     * Load the language resource bundle for the given locale if available.
     */
    public static final void loadBundle( final String localeStr ) {
        InputStreamReader reader = null;
        try {
            // load from class path
            reader = new InputStreamReader(
                Messages.class.getClassLoader().getResourceAsStream( localeStr + ".txt" ), "UTF-8" );
            bundle.load( reader );
        }
        catch( UnsupportedEncodingException e ) {
        }
        catch( IOException | NullPointerException e ) {
            // A missing resource gives a null stream. The failed reader is closed before the
            // variable is reused. finally closes whichever reader is current.
            if( reader != null ) try { reader.close(); } catch( IOException e1 ) {}
            try {
                // load defaults
                reader = new InputStreamReader(
                    Messages.class.getClassLoader().getResourceAsStream( "ru.txt" ), "UTF-8" );
                bundle.load( reader );
            } catch( UnsupportedEncodingException e1 ) {
                // UTF-8 is always supported
            } catch( IOException e1 ) {
            }
        }
        catch( Exception e ) {
            // ignore
        } finally
        {
            if( reader != null ) try { reader.close(); } catch( IOException e ) {}
        }
        // The overrides are loaded whether or not the bundle loaded.
        loadOverrides( "FileChooser", localeStr );
        loadOverrides( "OptionPane", localeStr );
    }

    /**
     * Returns a token values stored in the resource bundle.
     *
     * @param key the key of the property
     * @return the value of the property
     */
    public final static String getString( final String key ) {
        return bundle.getProperty( key, key );
    }

    /**
     * Returns a formatted token values stored in the resource bundle.
     *
     * @param key the key of the property
     * @param parameters an array of parameter value to be inserted into the format string
     * @return the value of the property
     */
    public final static String getFormattedString( final String key, final Object[] parameters ) {
        if( bundle == null ) return key;
        final String pattern = bundle.getProperty( key, key );
        try {
            if( (parameters == null) || (parameters.length == 0) ) {
                return pattern;
            }
            // Only patterns with the placeholders {0} to {3} go through MessageFormat. Other
            // patterns are returned verbatim, so their quotes and braces are not interpreted.
            if( (pattern.indexOf( "{0" ) < 0) && (pattern.indexOf( "{1" ) < 0) && (pattern.indexOf( "{2" ) < 0) &&
                (pattern.indexOf( "{3" ) < 0) ) {
                return pattern;
            }
            return MessageFormat.format( pattern, parameters );
        } catch( Exception e ) {
            return pattern;
        }
    }
}
