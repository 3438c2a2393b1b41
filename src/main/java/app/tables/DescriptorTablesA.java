/*
 * Builds a fixed tree of configuration objects at class initialization from slot values held in
 * the checksum table classes. Three Descriptor headers and eleven SlotTable grids feed eleven
 * pairs of ColumnSpec entries. Each pair is wrapped with DescriptorIndex.indexB into one GroupSpec
 * of methodTable, in order from A to K. Nothing is computed, but declaration order matters: Java
 * rejects a static initializer that reads a later field of the same class by its simple name.
 * Headers and tables must therefore stay above the entries, and the entries above methodTable.
 * DescriptorTablesB reuses headerA and headerB.
 */
package app.tables;

import app.ColumnSpec;
import app.Descriptor;
import app.GroupSpec;
import app.Slot;
import app.SlotTable;
import app.data.checksum.LargeTables;
import app.data.checksum.MainTables;
import app.data.checksum.SideTables;
import app.data.checksum.SmallTables;

public final class DescriptorTablesA {
    /**
     * The last two arrays have seven entries each. The fourth argument, 8, equals the row count of
     * every SlotTable handed to a ColumnSpec together with headerA, here and in
     * DescriptorTablesB.slotsC. In all three headers it is also one more than the length of those
     * arrays.
     */
    protected static final Descriptor headerA =
            new Descriptor(
                    0, -1, -1, 8, -1, -1,
                    new int[]{ 0 },
                    new int[]{ -1 },
                    new int[] { 0, 1, 1, 2, 2, 4, 28 },
                    new int[] { -1, 25, -1, 45, -1, -1, -1 }
            );

    /**
     * Uses nine-entry arrays and a fourth argument of 10, matching the ten rows of slotsG, slotsH,
     * slotsI and DescriptorTablesB.slotsD. Its last array has non-negative values at positions 1,
     * 3 and 5, whereas headerA has them only at positions 1 and 3.
     */
    protected static final Descriptor headerB =
            new Descriptor(
                    0, -1, -1, 10, -1, -1,
                    new int[]{ 0 },
                    new int[]{ -1 },
                    new int[] { 0, 1, 1, 2, 2, 4, 4, 16, 60 },
                    new int[] { -1, 30, -1, 50, -1, 80, -1, -1, -1 }
            );

    /**
     * Has the same sizes as headerB, and its 10 matches the ten rows of slotsJ and slotsK. Its
     * last array is all -1, and its first array departs from headerB's from the third entry on.
     */
    protected static final Descriptor headerC =
            new Descriptor(
                    0, -1, -1, 10, -1, -1,
                    new int[]{ 0 },
                    new int[]{ -1 },
                    new int[] { 0, 1, 2, 4, 8, 16, 32, 71, 157 },
                    new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1 }
            );
    /**
     * Row 0 holds a single null. Rows 1 to 5 put their one slot in the third position after two
     * nulls, and the last two rows carry two and three slots. bindingsB through slotsF repeat this
     * eight-row shape with other slots.
     */
    private static final SlotTable bindingsA =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, SmallTables.slot1 },
                            { null, null, SmallTables.slot2 },
                            { null, null, SmallTables.slot3 },
                            { null, null, SmallTables.slot4 },
                            { null, null, SmallTables.slot5 },
                            { SmallTables.slot6, SmallTables.slot7 },
                            { SmallTables.slot8, SmallTables.slot9, SmallTables.slot10 },
                    }
            );

    /**
     * Same shape as bindingsA, filled with MainTables slots 1 to 10 in row order.
     */
    private static final SlotTable bindingsB =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, MainTables.slot1 },
                            { null, null, MainTables.slot2 },
                            { null, null, MainTables.slot3 },
                            { null, null, MainTables.slot4 },
                            { null, null, MainTables.slot5 },
                            { MainTables.slot6, MainTables.slot7 },
                            { MainTables.slot8, MainTables.slot9, MainTables.slot10 },
                    }
            );

    /**
     * Uses MainTables slots 11 to 20, continuing the numbering where bindingsB stops.
     */
    private static final SlotTable bindingsC =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, MainTables.slot11 },
                            { null, null, MainTables.slot12 },
                            { null, null, MainTables.slot13 },
                            { null, null, MainTables.slot14 },
                            { null, null, MainTables.slot15 },
                            { MainTables.slot16, MainTables.slot17 },
                            { MainTables.slot18, MainTables.slot19, MainTables.slot20 },
                    }
            );

    /**
     * Mixes sources: row 1 takes MainTables.slot21, and the remaining rows take SideTables slots 1
     * to 9.
     */
    private static final SlotTable slotsD =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, MainTables.slot21 },
                            { null, null, SideTables.slot1 },
                            { null, null, SideTables.slot2 },
                            { null, null, SideTables.slot3 },
                            { null, null, SideTables.slot4 },
                            { SideTables.slot5, SideTables.slot6 },
                            { SideTables.slot7, SideTables.slot8, SideTables.slot9 },
                    }
            );

    /**
     * Same eight-row shape, with SideTables slots 10 to 19.
     */
    private static final SlotTable slotsE =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, SideTables.slot10 },
                            { null, null, SideTables.slot11 },
                            { null, null, SideTables.slot12 },
                            { null, null, SideTables.slot13 },
                            { null, null, SideTables.slot14 },
                            { SideTables.slot15, SideTables.slot16 },
                            { SideTables.slot17, SideTables.slot18, SideTables.slot19 },
                    }
            );

    /**
     * SideTables slots 20 to 29; this is the last table with the eight-row shape.
     */
    private static final SlotTable slotsF =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, SideTables.slot20 },
                            { null, null, SideTables.slot21 },
                            { null, null, SideTables.slot22 },
                            { null, null, SideTables.slot23 },
                            { null, null, SideTables.slot24 },
                            { SideTables.slot25, SideTables.slot26 },
                            { SideTables.slot27, SideTables.slot28, SideTables.slot29 },
                    }
            );

    /**
     * Ten rows: after row 0 come six single-slot rows, then two two-slot rows and one three-slot
     * row. The last slot of that row comes from LargeTables rather than SideTables.
     */
    private static final SlotTable slotsG =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, SideTables.slot30 },
                            { null, null, SideTables.slot31 },
                            { null, null, SideTables.slot32 },
                            { null, null, SideTables.slot33 },
                            { null, null, SideTables.slot34 },
                            { null, null, SideTables.slot35 },
                            { SideTables.slot36, SideTables.slot37 },
                            { SideTables.slot38, SideTables.slot39 },
                            { SideTables.slot40, SideTables.slot41, LargeTables.slot1 },
                    }
            );

    /**
     * Same ten-row shape as slotsG, filled with LargeTables slots 2 to 14.
     */
    private static final SlotTable slotsH =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, LargeTables.slot2 },
                            { null, null, LargeTables.slot3 },
                            { null, null, LargeTables.slot4 },
                            { null, null, LargeTables.slot5 },
                            { null, null, LargeTables.slot6 },
                            { null, null, LargeTables.slot7 },
                            { LargeTables.slot8, LargeTables.slot9 },
                            { LargeTables.slot10, LargeTables.slot11 },
                            { LargeTables.slot12, LargeTables.slot13, LargeTables.slot14 },
                    }
            );

    /**
     * Same shape again, with LargeTables slots 15 to 27.
     */
    private static final SlotTable slotsI =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, LargeTables.slot15 },
                            { null, null, LargeTables.slot16 },
                            { null, null, LargeTables.slot17 },
                            { null, null, LargeTables.slot18 },
                            { null, null, LargeTables.slot19 },
                            { null, null, LargeTables.slot20 },
                            { LargeTables.slot21, LargeTables.slot22 },
                            { LargeTables.slot23, LargeTables.slot24 },
                            { LargeTables.slot25, LargeTables.slot26, LargeTables.slot27 },
                    }
            );

    /**
     * Also ten rows but split differently: four single-slot rows, four two-slot rows, then one
     * three-slot row, using LargeTables slots 28 to 42.
     */
    private static final SlotTable slotsJ =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, LargeTables.slot28 },
                            { null, null, LargeTables.slot29 },
                            { null, null, LargeTables.slot30 },
                            { null, null, LargeTables.slot31 },
                            { LargeTables.slot32, LargeTables.slot33 },
                            { LargeTables.slot34, LargeTables.slot35 },
                            { LargeTables.slot36, LargeTables.slot37 },
                            { LargeTables.slot38, LargeTables.slot39 },
                            { LargeTables.slot40, LargeTables.slot41, LargeTables.slot42 },
                    }
            );

    /**
     * Same split as slotsJ. Row 1 takes LargeTables.slot43 and the rest take SmallTables slots 11
     * to 24.
     */
    private static final SlotTable slotsK =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, LargeTables.slot43 },
                            { null, null, SmallTables.slot11 },
                            { null, null, SmallTables.slot12 },
                            { null, null, SmallTables.slot13 },
                            { SmallTables.slot14, SmallTables.slot15 },
                            { SmallTables.slot16, SmallTables.slot17 },
                            { SmallTables.slot18, SmallTables.slot19 },
                            { SmallTables.slot20, SmallTables.slot21 },
                            { SmallTables.slot22, SmallTables.slot23, SmallTables.slot24 },
                    }
            );

    /**
     * Each ColumnSpec passes the same slot twice and the same SlotTable twice. In the other
     * entries arrays below, the first spec has 16 as its third argument and the second has 32;
     * here both use 32. Slot numbering in these files runs on without repeats, so no slot is
     * shared between tables or specs apart from that doubling.
     */
    private static final ColumnSpec[] entriesA = {
            new ColumnSpec(1, 0, 32, headerA, SmallTables.slot25, SmallTables.slot25, bindingsA, bindingsA),
            new ColumnSpec(1, 0, 32, headerA, SmallTables.slot26, SmallTables.slot26, bindingsA, bindingsA),
    };
    /**
     * Both specs pair headerA with bindingsB and take MainTables slots 22 and 23.
     */
    private static final ColumnSpec[] entriesB = {
            new ColumnSpec(1, 0, 16, headerA, MainTables.slot22, MainTables.slot22, bindingsB, bindingsB),
            new ColumnSpec(1, 0, 32, headerA, MainTables.slot23, MainTables.slot23, bindingsB, bindingsB),
    };
    /**
     * Continues from entriesB with MainTables slots 24 and 25 and bindingsC.
     */
    private static final ColumnSpec[] entriesC = {
            new ColumnSpec(1, 0, 16, headerA, MainTables.slot24, MainTables.slot24, bindingsC, bindingsC),
            new ColumnSpec(1, 0, 32, headerA, MainTables.slot25, MainTables.slot25, bindingsC, bindingsC),
    };
    /**
     * The first spec uses SideTables.slot42 and the second MainTables.slot26, both with slotsD.
     */
    private static final ColumnSpec[] entriesD = {
            new ColumnSpec(1, 0, 16, headerA, SideTables.slot42, SideTables.slot42, slotsD, slotsD),
            new ColumnSpec(1, 0, 32, headerA, MainTables.slot26, MainTables.slot26, slotsD, slotsD),
    };
    /**
     * SideTables slots 43 and 44 with slotsE.
     */
    private static final ColumnSpec[] entriesE = {
            new ColumnSpec(1, 0, 16, headerA, SideTables.slot43, SideTables.slot43, slotsE, slotsE),
            new ColumnSpec(1, 0, 32, headerA, SideTables.slot44, SideTables.slot44, slotsE, slotsE),
    };
    /**
     * SideTables slots 45 and 46 with slotsF; this is the last group tied to headerA.
     */
    private static final ColumnSpec[] entriesF = {
            new ColumnSpec(1, 0, 16, headerA, SideTables.slot45, SideTables.slot45, slotsF, slotsF),
            new ColumnSpec(1, 0, 32, headerA, SideTables.slot46, SideTables.slot46, slotsF, slotsF),
    };
    /**
     * The first group tied to headerB, paired with the ten-row slotsG to match that header's
     * fourth argument. It mixes LargeTables.slot44 and SideTables.slot47.
     */
    private static final ColumnSpec[] entriesG = {
            new ColumnSpec(1, 0, 16, headerB, LargeTables.slot44, LargeTables.slot44, slotsG, slotsG),
            new ColumnSpec(1, 0, 32, headerB, SideTables.slot47, SideTables.slot47, slotsG, slotsG),
    };
    /**
     * LargeTables slots 45 and 46 with slotsH.
     */
    private static final ColumnSpec[] entriesH = {
            new ColumnSpec(1, 0, 16, headerB, LargeTables.slot45, LargeTables.slot45, slotsH, slotsH),
            new ColumnSpec(1, 0, 32, headerB, LargeTables.slot46, LargeTables.slot46, slotsH, slotsH),
    };
    /**
     * LargeTables slots 47 and 48 with slotsI, the last group on headerB.
     */
    private static final ColumnSpec[] entriesI = {
            new ColumnSpec(1, 0, 16, headerB, LargeTables.slot47, LargeTables.slot47, slotsI, slotsI),
            new ColumnSpec(1, 0, 32, headerB, LargeTables.slot48, LargeTables.slot48, slotsI, slotsI),
    };
    /**
     * The first group using headerC, paired with slotsJ and LargeTables slots 49 and 50.
     */
    private static final ColumnSpec[] entriesJ = {
            new ColumnSpec(1, 0, 16, headerC, LargeTables.slot49, LargeTables.slot49, slotsJ, slotsJ),
            new ColumnSpec(1, 0, 32, headerC, LargeTables.slot50, LargeTables.slot50, slotsJ, slotsJ),
    };
    /**
     * LargeTables slots 51 and 52 with slotsK.
     */
    private static final ColumnSpec[] entriesK = {
            new ColumnSpec(1, 0, 16, headerC, LargeTables.slot51, LargeTables.slot51, slotsK, slotsK),
            new ColumnSpec(1, 0, 32, headerC, LargeTables.slot52, LargeTables.slot52, slotsK, slotsK),
    };

    /**
     * Holds eleven groups in order, so group i wraps the i-th entries array, from entriesA at 0 to
     * entriesK at 10. Every group shares DescriptorIndex.indexB. The field is protected on a final
     * class, so only code in app.tables can reach it.
     */
    protected static final GroupSpec[] methodTable = {
            new GroupSpec(DescriptorIndex.indexB, entriesA),
            new GroupSpec(DescriptorIndex.indexB, entriesB),
            new GroupSpec(DescriptorIndex.indexB, entriesC),
            new GroupSpec(DescriptorIndex.indexB, entriesD),
            new GroupSpec(DescriptorIndex.indexB, entriesE),
            new GroupSpec(DescriptorIndex.indexB, entriesF),
            new GroupSpec(DescriptorIndex.indexB, entriesG),
            new GroupSpec(DescriptorIndex.indexB, entriesH),
            new GroupSpec(DescriptorIndex.indexB, entriesI),
            new GroupSpec(DescriptorIndex.indexB, entriesJ),
            new GroupSpec(DescriptorIndex.indexB, entriesK),
    };
}
