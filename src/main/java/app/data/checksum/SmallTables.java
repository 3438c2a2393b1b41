/*
 * Provides Slot constants, each a distinct empty object made once when the class initializes. They
 * differ only by identity, since Slot inherits equals from Object.
 */
package app.data.checksum;

import app.Slot;

// The data these slots stand for is not part of this program.
public final class SmallTables
{
	/**
	 * Created in declaration order on first use of the class; the JVM runs that once for all
	 * threads.
	 */
	public static final Slot slot1=new Slot();
	public static final Slot slot2=new Slot();
	public static final Slot slot3=new Slot();
	public static final Slot slot4=new Slot();
	public static final Slot slot5=new Slot();
	public static final Slot slot6=new Slot();
	public static final Slot slot7=new Slot();
	public static final Slot slot8=new Slot();
	public static final Slot slot9=new Slot();
	public static final Slot slot10=new Slot();
	public static final Slot slot11=new Slot();
	public static final Slot slot12=new Slot();
	public static final Slot slot13=new Slot();
	public static final Slot slot14=new Slot();
	public static final Slot slot15=new Slot();
	public static final Slot slot16=new Slot();
	public static final Slot slot17=new Slot();
	public static final Slot slot18=new Slot();
	public static final Slot slot19=new Slot();
	public static final Slot slot20=new Slot();
	public static final Slot slot21=new Slot();
	public static final Slot slot22=new Slot();
	public static final Slot slot23=new Slot();
	public static final Slot slot24=new Slot();
	public static final Slot slot25=new Slot();
	/**
	 * slot26 is never equal to any other slot here, since each field holds its own new instance.
	 */
	public static final Slot slot26=new Slot();
}
