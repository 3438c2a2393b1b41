/*
 * Builds, once at class initialization, the constant tables behind eleven rule set groups: four
 * descriptors, nineteen slot tables, two rule segment arrays and eleven three-column rule sets,
 * all gathered in ruleTables. Data nests upward: Slot constants from the app.data.slots classes
 * fill the slot tables, each ColumnSpec joins a descriptor, a slot and a slot table, and each
 * GroupSpec pairs a segment array with a rule set. Many objects are shared by reference between
 * tables, so editing one entry can change several groups. Java rejects a static initializer that
 * names a later-declared field by simple name, so each table must stay above the first table that
 * uses it. ruleTables is the only non-private member, and since the class is final its protected
 * access amounts to access from package app.tables.
 */
package app.tables;

import app.ColumnSpec;
import app.Descriptor;
import app.GroupSpec;
import app.RuleSegment;
import app.Slot;
import app.SlotTable;
import app.data.slots.DenarySlots;
import app.data.slots.DenaryUndenarySlots;
import app.data.slots.NonaryDenarySlots;
import app.data.slots.NonarySlots;
import app.data.slots.OctonaryNonarySlots;
import app.data.slots.PrimarySlots;
import app.data.slots.QuaternaryQuinarySlots;
import app.data.slots.QuinarySenarySlots;
import app.data.slots.SecondaryTertiarySlots;
import app.data.slots.SenarySeptenarySlots;
import app.data.slots.SeptenaryOctonarySlots;
import app.data.slots.SeptenarySlots;
import app.data.slots.TertiaryQuaternarySlots;
import app.data.slots.UndenaryPrimarySlots;
import app.data.slots.UndenarySlots;

/**
 * The rule tables (descriptors, slot tables, rule segments and rule sets).
 */
public final class TokenTables
{
///////////////////////////////// DESCRIPTORS

	private static final Descriptor primaryTable =
		new Descriptor(0, -1, -1, 7, -1, -1,
			new int[] {0},	new int[] {-1},
			new int[] {0, 1, 2, 7, 17, 31},
			new int[] {0, 0, 99, 7, 17, 31});

	/**
	 * Same leading integers and one-entry arrays as primaryTable except the fourth integer, 8
	 * instead of 7. Its last two arrays have seven entries, one more than primaryTable's six: at
	 * indices 1 to 3 the third array holds 1, 1, 2 where the fourth holds 0, 99, 99, and from
	 * index 4 on both read 7, 17, 31. Used by the quaternary, quinary and senary rule sets.
	 */
	private static final Descriptor secondaryTable =
		new Descriptor(0, -1, -1, 8, -1, -1,
			new int[] {0},	new int[] {-1},
			new int[] {0, 1, 1, 2, 7, 17, 31},
			new int[] {0, 0, 99, 99, 7, 17, 31});

	/**
	 * Unlike the two descriptors above, its last two arrays match element for element, {0, 1, 2,
	 * 4, 7, 17, 31}, though they remain two separate array objects. The fourth integer is 8, as in
	 * secondaryTable. The septenary through undenary rule sets, five in all, use it for their
	 * first two columns.
	 */
	private static final Descriptor tertiaryTable =
		new Descriptor(0, -1, -1, 8, -1, -1,
			new int[] {0},	new int[] {-1},
			new int[] {0, 1, 2, 4, 7, 17, 31},
			new int[] {0, 1, 2, 4, 7, 17, 31});

	/**
	 * The fourth integer is 2, and the last two arrays hold one value each, 32 and -1, instead of
	 * six or seven entries. Every rule set's third ColumnSpec uses this descriptor, always with
	 * leading values 1, 2 and 6, while the first two columns use primaryTable, secondaryTable or
	 * tertiaryTable.
	 */
	private static final Descriptor fallbackTable =
		new Descriptor(0, -1, -1, 2, -1, -1,
			new int[] {0},	new int[] {-1},
			new int[] {32}, new int[] {-1});

///////////////////////////////// SLOT TABLES

	/** @name Slot Tables
	 * @{ */
	private static final SlotTable fourWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, UndenaryPrimarySlots.fourWayRow1Col1},
			new Slot[] {UndenaryPrimarySlots.fourWayRow2Col0, UndenaryPrimarySlots.fourWayRow2Col1, null},
			new Slot[] {UndenaryPrimarySlots.fourWayRow3Col0, PrimarySlots.fourWayRow3Col1, null},
			new Slot[] {PrimarySlots.fourWayRow4Col0, PrimarySlots.fourWayRow4Col1, null},
			new Slot[] {PrimarySlots.fourWayRow5Col0, PrimarySlots.fourWayRow5Col1, PrimarySlots.fourWayRow4Col1},
			new Slot[] {PrimarySlots.fourWayRow6Col0, PrimarySlots.fourWayRow6Col1, PrimarySlots.fourWayRow6Col2}});

	/**
	 * Same shape as fourWayGroups: seven rows of lengths 1, 2, 3, 3, 3, 3, 3, where row 0 is a
	 * fresh one-element array holding null and row 1 has null at index 0. Row 5's last entry is
	 * the same object as row 4's second (sixWayRow4Col1), and row 6's last two entries are also
	 * referenced by pairedGroupsB, so replacing them affects both tables. All slots come from
	 * SecondaryTertiarySlots.
	 */
	private static final SlotTable sixWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, SecondaryTertiarySlots.sixWayRow1Col1},
			new Slot[] {SecondaryTertiarySlots.sixWayRow2Col0, SecondaryTertiarySlots.sixWayRow2Col1, null},
			new Slot[] {SecondaryTertiarySlots.sixWayRow3Col0, SecondaryTertiarySlots.sixWayRow3Col1, null},
			new Slot[] {SecondaryTertiarySlots.sixWayRow4Col0, SecondaryTertiarySlots.sixWayRow4Col1, null},
			new Slot[] {SecondaryTertiarySlots.sixWayRow5Col0, SecondaryTertiarySlots.sixWayRow5Col1, SecondaryTertiarySlots.sixWayRow4Col1},
			new Slot[] {SecondaryTertiarySlots.sixWayRow6Col0, SecondaryTertiarySlots.sixWayRow6Col1, SecondaryTertiarySlots.sixWayRow6Col2}});

	/**
	 * The source class changes partway through. Rows 1 and 2 and row 3's first entry come from
	 * SecondaryTertiarySlots, and the rest come from TertiaryQuaternarySlots. This is the same
	 * split point fourWayGroups uses between UndenaryPrimarySlots and PrimarySlots. Row 5 reuses
	 * eightWayRow4Col1 as its third entry, and row 6's second and third entries are shared with
	 * pairedGroupsC.
	 */
	private static final SlotTable eightWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, SecondaryTertiarySlots.eightWayRow1Col1},
			new Slot[] {SecondaryTertiarySlots.eightWayRow2Col0, SecondaryTertiarySlots.eightWayRow2Col1, null},
			new Slot[] {SecondaryTertiarySlots.eightWayRow3Col0, TertiaryQuaternarySlots.eightWayRow3Col1, null},
			new Slot[] {TertiaryQuaternarySlots.eightWayRow4Col0, TertiaryQuaternarySlots.eightWayRow4Col1, null},
			new Slot[] {TertiaryQuaternarySlots.eightWayRow5Col0, TertiaryQuaternarySlots.eightWayRow5Col1, TertiaryQuaternarySlots.eightWayRow4Col1},
			new Slot[] {TertiaryQuaternarySlots.eightWayRow6Col0, TertiaryQuaternarySlots.eightWayRow6Col1, TertiaryQuaternarySlots.eightWayRow6Col2}});

	/**
	 * First table with the eight-row layout that every larger group table repeats: row lengths 1,
	 * 3, 3, 3, 3, 3, 3, 4. Row 1 fills only index 2 and row 2 only index 1, with the other
	 * positions null, and row 7 gains a fourth entry. Row 6 reuses tenWayRow5Col1 at index 2, and
	 * row 7's entries at indices 2 and 3 are shared with pairedGroupsD.
	 */
	private static final SlotTable tenWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, TertiaryQuaternarySlots.tenWayRow1Col2},
			new Slot[] {null, TertiaryQuaternarySlots.tenWayRow2Col1, null},
			new Slot[] {TertiaryQuaternarySlots.tenWayRow3Col0, TertiaryQuaternarySlots.tenWayRow3Col1, null},
			new Slot[] {TertiaryQuaternarySlots.tenWayRow4Col0, QuaternaryQuinarySlots.tenWayRow4Col1, null},
			new Slot[] {QuaternaryQuinarySlots.tenWayRow5Col0, QuaternaryQuinarySlots.tenWayRow5Col1, null},
			new Slot[] {QuaternaryQuinarySlots.tenWayRow6Col0, QuaternaryQuinarySlots.tenWayRow6Col1, QuaternaryQuinarySlots.tenWayRow5Col1},
			new Slot[] {QuaternaryQuinarySlots.tenWayRow7Col0, QuaternaryQuinarySlots.tenWayRow7Col1, QuaternaryQuinarySlots.tenWayRow7Col2, QuaternaryQuinarySlots.tenWayRow7Col3}});

	/**
	 * Mirrors tenWayGroups row for row. Slots come from QuaternaryQuinarySlots up to row 4's first
	 * entry and from QuinarySenarySlots after that. Row 7's entries at indices 2 and 3 are the
	 * same objects pairedGroupsE uses.
	 */
	private static final SlotTable twelveWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, QuaternaryQuinarySlots.twelveWayRow1Col2},
			new Slot[] {null, QuaternaryQuinarySlots.twelveWayRow2Col1, null},
			new Slot[] {QuaternaryQuinarySlots.twelveWayRow3Col0, QuaternaryQuinarySlots.twelveWayRow3Col1, null},
			new Slot[] {QuaternaryQuinarySlots.twelveWayRow4Col0, QuinarySenarySlots.twelveWayRow4Col1, null},
			new Slot[] {QuinarySenarySlots.twelveWayRow5Col0, QuinarySenarySlots.twelveWayRow5Col1, null},
			new Slot[] {QuinarySenarySlots.twelveWayRow6Col0, QuinarySenarySlots.twelveWayRow6Col1, QuinarySenarySlots.twelveWayRow5Col1},
			new Slot[] {QuinarySenarySlots.twelveWayRow7Col0, QuinarySenarySlots.twelveWayRow7Col1, QuinarySenarySlots.twelveWayRow7Col2, QuinarySenarySlots.twelveWayRow7Col3}});

	/**
	 * Same layout, switching from QuinarySenarySlots to SenarySeptenarySlots at row 4's second
	 * entry. Its row 7 tail is shared with pairedGroupsF, and it serves as both slot tables of
	 * senaryRuleSet's first two columns.
	 */
	private static final SlotTable fourteenWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, QuinarySenarySlots.fourteenWayRow1Col2},
			new Slot[] {null, QuinarySenarySlots.fourteenWayRow2Col1, null},
			new Slot[] {QuinarySenarySlots.fourteenWayRow3Col0, QuinarySenarySlots.fourteenWayRow3Col1, null},
			new Slot[] {QuinarySenarySlots.fourteenWayRow4Col0, SenarySeptenarySlots.fourteenWayRow4Col1, null},
			new Slot[] {SenarySeptenarySlots.fourteenWayRow5Col0, SenarySeptenarySlots.fourteenWayRow5Col1, null},
			new Slot[] {SenarySeptenarySlots.fourteenWayRow6Col0, SenarySeptenarySlots.fourteenWayRow6Col1, SenarySeptenarySlots.fourteenWayRow5Col1},
			new Slot[] {SenarySeptenarySlots.fourteenWayRow7Col0, SenarySeptenarySlots.fourteenWayRow7Col1, SenarySeptenarySlots.fourteenWayRow7Col2, SenarySeptenarySlots.fourteenWayRow7Col3}});

	/**
	 * Here the source switch comes earlier: only row 1 uses SenarySeptenarySlots, rows 2 to 4 use
	 * SeptenarySlots, and rows 5 to 7 use SeptenaryOctonarySlots. The class a slot lives in
	 * therefore does not follow one fixed row position across tables. Row 7's last two entries are
	 * shared with pairedGroupsG.
	 */
	private static final SlotTable sixteenWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, SenarySeptenarySlots.sixteenWayRow1Col2},
			new Slot[] {null, SeptenarySlots.sixteenWayRow2Col1, null},
			new Slot[] {SeptenarySlots.sixteenWayRow3Col0, SeptenarySlots.sixteenWayRow3Col1, null},
			new Slot[] {SeptenarySlots.sixteenWayRow4Col0, SeptenarySlots.sixteenWayRow4Col1, null},
			new Slot[] {SeptenaryOctonarySlots.sixteenWayRow5Col0, SeptenaryOctonarySlots.sixteenWayRow5Col1, null},
			new Slot[] {SeptenaryOctonarySlots.sixteenWayRow6Col0, SeptenaryOctonarySlots.sixteenWayRow6Col1, SeptenaryOctonarySlots.sixteenWayRow5Col1},
			new Slot[] {SeptenaryOctonarySlots.sixteenWayRow7Col0, SeptenaryOctonarySlots.sixteenWayRow7Col1, SeptenaryOctonarySlots.sixteenWayRow7Col2, SeptenaryOctonarySlots.sixteenWayRow7Col3}});

	/**
	 * Switches from SeptenaryOctonarySlots to OctonaryNonarySlots at row 4's second entry, as
	 * tenWayGroups does. Row 7's entries at indices 2 and 3 also fill pairedGroupsH, which four
	 * rule sets use, so these two slots reach the octonary, nonary, denary and undenary groups.
	 */
	private static final SlotTable eighteenWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, SeptenaryOctonarySlots.eighteenWayRow1Col2},
			new Slot[] {null, SeptenaryOctonarySlots.eighteenWayRow2Col1, null},
			new Slot[] {SeptenaryOctonarySlots.eighteenWayRow3Col0, SeptenaryOctonarySlots.eighteenWayRow3Col1, null},
			new Slot[] {SeptenaryOctonarySlots.eighteenWayRow4Col0, OctonaryNonarySlots.eighteenWayRow4Col1, null},
			new Slot[] {OctonaryNonarySlots.eighteenWayRow5Col0, OctonaryNonarySlots.eighteenWayRow5Col1, null},
			new Slot[] {OctonaryNonarySlots.eighteenWayRow6Col0, OctonaryNonarySlots.eighteenWayRow6Col1, OctonaryNonarySlots.eighteenWayRow5Col1},
			new Slot[] {OctonaryNonarySlots.eighteenWayRow7Col0, OctonaryNonarySlots.eighteenWayRow7Col1, OctonaryNonarySlots.eighteenWayRow7Col2, OctonaryNonarySlots.eighteenWayRow7Col3}});

	/**
	 * Same three-way source split as sixteenWayGroups: row 1 from OctonaryNonarySlots, rows 2 to 4
	 * from NonarySlots and rows 5 to 7 from NonaryDenarySlots. No paired table here reuses its row
	 * 7, because nonaryRuleSet's third column points at pairedGroupsH.
	 */
	private static final SlotTable twentyWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, OctonaryNonarySlots.twentyWayRow1Col2},
			new Slot[] {null, NonarySlots.twentyWayRow2Col1, null},
			new Slot[] {NonarySlots.twentyWayRow3Col0, NonarySlots.twentyWayRow3Col1, null},
			new Slot[] {NonarySlots.twentyWayRow4Col0, NonarySlots.twentyWayRow4Col1, null},
			new Slot[] {NonaryDenarySlots.twentyWayRow5Col0, NonaryDenarySlots.twentyWayRow5Col1, null},
			new Slot[] {NonaryDenarySlots.twentyWayRow6Col0, NonaryDenarySlots.twentyWayRow6Col1, NonaryDenarySlots.twentyWayRow5Col1},
			new Slot[] {NonaryDenarySlots.twentyWayRow7Col0, NonaryDenarySlots.twentyWayRow7Col1, NonaryDenarySlots.twentyWayRow7Col2, NonaryDenarySlots.twentyWayRow7Col3}});
	
	/**
	 * Sources run from NonaryDenarySlots through row 4's first entry, then DenarySlots through row
	 * 7's first entry, then DenaryUndenarySlots for row 7's last three entries, so row 7 mixes two
	 * classes. As with twentyWayGroups, no paired table shares its row 7.
	 */
	private static final SlotTable twentyTwoWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, NonaryDenarySlots.twentyTwoWayRow1Col2},
			new Slot[] {null, NonaryDenarySlots.twentyTwoWayRow2Col1, null},
			new Slot[] {NonaryDenarySlots.twentyTwoWayRow3Col0, NonaryDenarySlots.twentyTwoWayRow3Col1, null},
			new Slot[] {NonaryDenarySlots.twentyTwoWayRow4Col0, DenarySlots.twentyTwoWayRow4Col1, null},
			new Slot[] {DenarySlots.twentyTwoWayRow5Col0, DenarySlots.twentyTwoWayRow5Col1, null},
			new Slot[] {DenarySlots.twentyTwoWayRow6Col0, DenarySlots.twentyTwoWayRow6Col1, DenarySlots.twentyTwoWayRow5Col1},
			new Slot[] {DenarySlots.twentyTwoWayRow7Col0, DenaryUndenarySlots.twentyTwoWayRow7Col1, DenaryUndenarySlots.twentyTwoWayRow7Col2, DenaryUndenarySlots.twentyTwoWayRow7Col3}});

	/**
	 * Rows 1 to 3 and row 4's first entry come from DenaryUndenarySlots, the rest of rows 4 to 6
	 * from UndenarySlots, and all of row 7 from UndenaryPrimarySlots, which also supplies
	 * fourWayGroups. Only undenaryRuleSet uses this table.
	 */
	private static final SlotTable twentyFourWayGroups =
		new SlotTable(new Slot[][] {
			new Slot[1],
			new Slot[] {null, null, DenaryUndenarySlots.twentyFourWayRow1Col2},
			new Slot[] {null, DenaryUndenarySlots.twentyFourWayRow2Col1, null},
			new Slot[] {DenaryUndenarySlots.twentyFourWayRow3Col0, DenaryUndenarySlots.twentyFourWayRow3Col1, null},
			new Slot[] {DenaryUndenarySlots.twentyFourWayRow4Col0, UndenarySlots.twentyFourWayRow4Col1, null},
			new Slot[] {UndenarySlots.twentyFourWayRow5Col0, UndenarySlots.twentyFourWayRow5Col1, null},
			new Slot[] {UndenarySlots.twentyFourWayRow6Col0, UndenarySlots.twentyFourWayRow6Col1, UndenarySlots.twentyFourWayRow5Col1},
			new Slot[] {UndenaryPrimarySlots.twentyFourWayRow7Col0, UndenaryPrimarySlots.twentyFourWayRow7Col1, UndenaryPrimarySlots.twentyFourWayRow7Col2, UndenaryPrimarySlots.twentyFourWayRow7Col3}});

	/**
	 * Two rows, each three entries wide, with row 0 ending in null. Row 1's second and third
	 * entries are the same objects as indices 1 and 2 in fourWayGroups' last row. Every paired
	 * table below follows this pattern and takes row 1's tail from the last row of one group
	 * table, so an edit to those slots shows up in both tables.
	 */
	private static final SlotTable pairedGroups =
		new SlotTable(new Slot[][] {
			new Slot[] {UndenaryPrimarySlots.pairedRow0Col0, UndenaryPrimarySlots.pairedRow0Col1, null},
			new Slot[] {UndenaryPrimarySlots.pairedRow1Col0, PrimarySlots.fourWayRow6Col1, PrimarySlots.fourWayRow6Col2}});

	/**
	 * Takes row 1's tail from sixWayGroups' row 6, and all of its own slots live in
	 * SecondaryTertiarySlots. It fills both slot-table arguments of secondaryRuleSet's third
	 * column.
	 */
	private static final SlotTable pairedGroupsB =
		new SlotTable(new Slot[][] {
			new Slot[] {SecondaryTertiarySlots.pairedBRow0Col0, SecondaryTertiarySlots.pairedBRow0Col1, null},
			new Slot[] {SecondaryTertiarySlots.pairedBRow1Col0, SecondaryTertiarySlots.sixWayRow6Col1, SecondaryTertiarySlots.sixWayRow6Col2}});

	/**
	 * Row 0 and row 1's first slot come from SecondaryTertiarySlots, while the shared tail comes
	 * from eightWayGroups in TertiaryQuaternarySlots. It serves tertiaryRuleSet's third column.
	 */
	private static final SlotTable pairedGroupsC =
		new SlotTable(new Slot[][] {
			new Slot[] {SecondaryTertiarySlots.pairedCRow0Col0, SecondaryTertiarySlots.pairedCRow0Col1, null},
			new Slot[] {SecondaryTertiarySlots.pairedCRow1Col0, TertiaryQuaternarySlots.eightWayRow6Col1, TertiaryQuaternarySlots.eightWayRow6Col2}});

	/**
	 * From here on, the shared tail comes from indices 2 and 3 of a group table's four-entry row
	 * 7, not indices 1 and 2 of a three-entry row 6. This table draws on tenWayGroups and serves
	 * quaternaryRuleSet.
	 */
	private static final SlotTable pairedGroupsD =
		new SlotTable(new Slot[][] {
			new Slot[] {TertiaryQuaternarySlots.pairedDRow0Col0, TertiaryQuaternarySlots.pairedDRow0Col1, null},
			new Slot[] {TertiaryQuaternarySlots.pairedDRow1Col0, QuaternaryQuinarySlots.tenWayRow7Col2, QuaternaryQuinarySlots.tenWayRow7Col3}});

	/**
	 * Row 1's tail comes from twelveWayGroups' row 7; the table serves quinaryRuleSet's third
	 * column.
	 */
	private static final SlotTable pairedGroupsE =
		new SlotTable(new Slot[][] {
			new Slot[] {QuaternaryQuinarySlots.pairedERow0Col0, QuaternaryQuinarySlots.pairedERow0Col1, null},
			new Slot[] {QuaternaryQuinarySlots.pairedERow1Col0, QuinarySenarySlots.twelveWayRow7Col2, QuinarySenarySlots.twelveWayRow7Col3}});

	/**
	 * Row 1's tail comes from fourteenWayGroups' row 7; the table serves senaryRuleSet's third
	 * column.
	 */
	private static final SlotTable pairedGroupsF =
		new SlotTable(new Slot[][] {
			new Slot[] {QuinarySenarySlots.pairedFRow0Col0, QuinarySenarySlots.pairedFRow0Col1, null},
			new Slot[] {QuinarySenarySlots.pairedFRow1Col0, SenarySeptenarySlots.fourteenWayRow7Col2, SenarySeptenarySlots.fourteenWayRow7Col3}});

	/**
	 * Row 1's tail comes from sixteenWayGroups' row 7; the table serves septenaryRuleSet's third
	 * column.
	 */
	private static final SlotTable pairedGroupsG =
		new SlotTable(new Slot[][] {
			new Slot[] {SenarySeptenarySlots.pairedGRow0Col0, SenarySeptenarySlots.pairedGRow0Col1, null},
			new Slot[] {SenarySeptenarySlots.pairedGRow1Col0, SeptenaryOctonarySlots.sixteenWayRow7Col2, SeptenaryOctonarySlots.sixteenWayRow7Col3}});

	/**
	 * Row 1's tail comes from eighteenWayGroups' row 7. Unlike the other paired tables, four rule
	 * sets name it (octonary, nonary, denary and undenary), so a change here reaches four entries
	 * of ruleTables.
	 */
	private static final SlotTable pairedGroupsH =
		new SlotTable(new Slot[][] {
			new Slot[] {SeptenaryOctonarySlots.pairedHRow0Col0, SeptenaryOctonarySlots.pairedHRow0Col1, null},
			new Slot[] {SeptenaryOctonarySlots.pairedHRow1Col0, OctonaryNonarySlots.eighteenWayRow7Col2, OctonaryNonarySlots.eighteenWayRow7Col3}});
	/** @} */

///////////////////////////////// RULE SEGMENTS

	/** @name Rule Segments
	 * @{ */
	/** Segments shared by the first six rule set groups. */
	private static final RuleSegment[] primaryRules =
		new RuleSegment[] {
			new RuleSegment(2,
				new int[] {0, 0, 0, 0, 0, 1},
				new int[] {0, 2},
				new int[] {0, 2},
				4,
				new int[] {0, 3, 0, 0},
				new int[] {2, 4, 1, 3}),
			new RuleSegment(2,
				new int[] {0, 0, 0, 0, 0, 1},
				new int[] {1, 2},
				new int[] {1, 2},
				4,
				new int[] {0, 3, 0, 0},
				new int[] {2, 4, 1, 3})
		};

	/** Segments shared by the last five rule set groups. */
	private static final RuleSegment[] secondaryRules =
		new RuleSegment[] {
			new RuleSegment(2,
				new int[] {0, 0, 0, 0, 0, 1},
				new int[] {0, 2},
				new int[] {0, 2},
				0,
				new int[1],
				new int[1]),
			new RuleSegment(2,
				new int[] {0, 0, 0, 0, 0, 1},
				new int[] {1, 2},
				new int[] {1, 2},
				0,
				new int[1],
				new int[1])
		};
	/** @} */
///////////////////////////////// RULE SETS

	/** @name Rule Sets
	 * @{ */
	private static final ColumnSpec[] primaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 30, primaryTable, PrimarySlots.primaryColumn0, PrimarySlots.primaryColumn0, fourWayGroups, fourWayGroups),
			new ColumnSpec(2, 0, 30, primaryTable, UndenaryPrimarySlots.primaryColumn1, UndenaryPrimarySlots.primaryColumn1, fourWayGroups, fourWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, UndenaryPrimarySlots.primaryColumn2, UndenaryPrimarySlots.primaryColumn2, pairedGroups, pairedGroups)
		};
	/**
	 * Three ColumnSpecs like primaryRuleSet, except that the first column's third value is 15
	 * where primaryRuleSet has 30. Every later rule set keeps 15 and 30 for its first two columns.
	 * Columns 0 and 1 share sixWayGroups, and each spec passes its slot and its slot table twice.
	 */
	private static final ColumnSpec[] secondaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, primaryTable, SecondaryTertiarySlots.secondaryColumn0, SecondaryTertiarySlots.secondaryColumn0, sixWayGroups, sixWayGroups),
			new ColumnSpec(2, 0, 30, primaryTable, SecondaryTertiarySlots.secondaryColumn1, SecondaryTertiarySlots.secondaryColumn1, sixWayGroups, sixWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SecondaryTertiarySlots.secondaryColumn2, SecondaryTertiarySlots.secondaryColumn2, pairedGroupsB, pairedGroupsB)
		};
	/**
	 * Column 0's slot comes from TertiaryQuaternarySlots, while columns 1 and 2 come from
	 * SecondaryTertiarySlots. A column's slot is therefore not always held by the class that holds
	 * its group table's slots.
	 */
	private static final ColumnSpec[] tertiaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, primaryTable, TertiaryQuaternarySlots.tertiaryColumn0, TertiaryQuaternarySlots.tertiaryColumn0, eightWayGroups, eightWayGroups),
			new ColumnSpec(2, 0, 30, primaryTable, SecondaryTertiarySlots.tertiaryColumn1, SecondaryTertiarySlots.tertiaryColumn1, eightWayGroups, eightWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SecondaryTertiarySlots.tertiaryColumn2, SecondaryTertiarySlots.tertiaryColumn2, pairedGroupsC, pairedGroupsC)
		};
	/**
	 * First rule set to use secondaryTable for its two data columns. primaryTable covers the first
	 * three rule sets, secondaryTable the next three, and tertiaryTable the last five.
	 */
	private static final ColumnSpec[] quaternaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, secondaryTable, QuaternaryQuinarySlots.quaternaryColumn0, QuaternaryQuinarySlots.quaternaryColumn0, tenWayGroups, tenWayGroups),
			new ColumnSpec(2, 0, 30, secondaryTable, TertiaryQuaternarySlots.quaternaryColumn1, TertiaryQuaternarySlots.quaternaryColumn1, tenWayGroups, tenWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, TertiaryQuaternarySlots.quaternaryColumn2, TertiaryQuaternarySlots.quaternaryColumn2, pairedGroupsD, pairedGroupsD)
		};
	/**
	 * Column 0 comes from QuinarySenarySlots and columns 1 and 2 from QuaternaryQuinarySlots.
	 * twelveWayGroups backs both data columns and pairedGroupsE the third.
	 */
	private static final ColumnSpec[] quinaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, secondaryTable, QuinarySenarySlots.quinaryColumn0, QuinarySenarySlots.quinaryColumn0, twelveWayGroups, twelveWayGroups),
			new ColumnSpec(2, 0, 30, secondaryTable, QuaternaryQuinarySlots.quinaryColumn1, QuaternaryQuinarySlots.quinaryColumn1, twelveWayGroups, twelveWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, QuaternaryQuinarySlots.quinaryColumn2, QuaternaryQuinarySlots.quinaryColumn2, pairedGroupsE, pairedGroupsE)
		};
	/**
	 * Last rule set paired with primaryRules in ruleTables, at index 5; its third column uses
	 * pairedGroupsF.
	 */
	private static final ColumnSpec[] senaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, secondaryTable, SenarySeptenarySlots.senaryColumn0, SenarySeptenarySlots.senaryColumn0, fourteenWayGroups, fourteenWayGroups),
			new ColumnSpec(2, 0, 30, secondaryTable, QuinarySenarySlots.senaryColumn1, QuinarySenarySlots.senaryColumn1, fourteenWayGroups, fourteenWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, QuinarySenarySlots.senaryColumn2, QuinarySenarySlots.senaryColumn2, pairedGroupsF, pairedGroupsF)
		};
	/**
	 * First rule set to use tertiaryTable and, at index 6 of ruleTables, the first grouped with
	 * secondaryRules, so both the descriptor and the segment array change at this boundary.
	 */
	private static final ColumnSpec[] septenaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, tertiaryTable, SeptenaryOctonarySlots.septenaryColumn0, SeptenaryOctonarySlots.septenaryColumn0, sixteenWayGroups, sixteenWayGroups),
			new ColumnSpec(2, 0, 30, tertiaryTable, SenarySeptenarySlots.septenaryColumn1, SenarySeptenarySlots.septenaryColumn1, sixteenWayGroups, sixteenWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SenarySeptenarySlots.septenaryColumn2, SenarySeptenarySlots.septenaryColumn2, pairedGroupsG, pairedGroupsG)
		};
	/**
	 * Its third column's inputs, octonaryColumn2 and pairedGroupsH, reappear unchanged in the
	 * three rule sets below. Those four ColumnSpecs are distinct objects but hold the same slot
	 * and slot table objects.
	 */
	private static final ColumnSpec[] octonaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, tertiaryTable, OctonaryNonarySlots.octonaryColumn0, OctonaryNonarySlots.octonaryColumn0, eighteenWayGroups, eighteenWayGroups),
			new ColumnSpec(2, 0, 30, tertiaryTable, SeptenaryOctonarySlots.octonaryColumn1, SeptenaryOctonarySlots.octonaryColumn1, eighteenWayGroups, eighteenWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SeptenaryOctonarySlots.octonaryColumn2, SeptenaryOctonarySlots.octonaryColumn2, pairedGroupsH, pairedGroupsH)
		};
	/**
	 * Data columns use twentyWayGroups with slots from NonaryDenarySlots and OctonaryNonarySlots.
	 * The third column repeats octonaryRuleSet's slot and paired table.
	 */
	private static final ColumnSpec[] nonaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, tertiaryTable, NonaryDenarySlots.nonaryColumn0, NonaryDenarySlots.nonaryColumn0, twentyWayGroups, twentyWayGroups),
			new ColumnSpec(2, 0, 30, tertiaryTable, OctonaryNonarySlots.nonaryColumn1, OctonaryNonarySlots.nonaryColumn1, twentyWayGroups, twentyWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SeptenaryOctonarySlots.octonaryColumn2, SeptenaryOctonarySlots.octonaryColumn2, pairedGroupsH, pairedGroupsH)
		};
	/**
	 * Column 0 takes its slot from DenaryUndenarySlots and column 1 from NonaryDenarySlots. The
	 * third column again uses octonaryColumn2 with pairedGroupsH.
	 */
	private static final ColumnSpec[] denaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, tertiaryTable, DenaryUndenarySlots.denaryColumn0, DenaryUndenarySlots.denaryColumn0, twentyTwoWayGroups, twentyTwoWayGroups),
			new ColumnSpec(2, 0, 30, tertiaryTable, NonaryDenarySlots.denaryColumn1, NonaryDenarySlots.denaryColumn1, twentyTwoWayGroups, twentyTwoWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SeptenaryOctonarySlots.octonaryColumn2, SeptenaryOctonarySlots.octonaryColumn2, pairedGroupsH, pairedGroupsH)
		};
	/**
	 * Last entry of ruleTables, at index 10. Column 0's slot comes from UndenaryPrimarySlots,
	 * which also holds primaryRuleSet's second and third column slots and the first rows of
	 * fourWayGroups, so edits in that class can reach both the first and the last rule set.
	 */
	private static final ColumnSpec[] undenaryRuleSet =
		new ColumnSpec[] {
			new ColumnSpec(2, 0, 15, tertiaryTable, UndenaryPrimarySlots.undenaryColumn0, UndenaryPrimarySlots.undenaryColumn0, twentyFourWayGroups, twentyFourWayGroups),
			new ColumnSpec(2, 0, 30, tertiaryTable, DenaryUndenarySlots.undenaryColumn1, DenaryUndenarySlots.undenaryColumn1, twentyFourWayGroups, twentyFourWayGroups),
			new ColumnSpec(1, 2,  6, fallbackTable, SeptenaryOctonarySlots.octonaryColumn2, SeptenaryOctonarySlots.octonaryColumn2, pairedGroupsH, pairedGroupsH)
		};
	/** @} */

	/** Rule set groups: each pairs a segment array with a rule set. */
	protected static final GroupSpec[] ruleTables = new GroupSpec[] {
		new GroupSpec(primaryRules, primaryRuleSet),
		new GroupSpec(primaryRules, secondaryRuleSet),
		new GroupSpec(primaryRules, tertiaryRuleSet),
		new GroupSpec(primaryRules, quaternaryRuleSet),
		new GroupSpec(primaryRules, quinaryRuleSet),
		new GroupSpec(primaryRules, senaryRuleSet),

		new GroupSpec(secondaryRules, septenaryRuleSet),
		new GroupSpec(secondaryRules, octonaryRuleSet),
		new GroupSpec(secondaryRules, nonaryRuleSet),
		new GroupSpec(secondaryRules, denaryRuleSet),
		new GroupSpec(secondaryRules, undenaryRuleSet)
	};
}
