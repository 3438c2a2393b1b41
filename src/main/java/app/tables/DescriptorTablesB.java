/*
 * Builds two more GroupSpec arrays from slot values. Initializing this class triggers the
 * initialization of DescriptorIndex and DescriptorTablesA, whose arrays and headers it reads.
 * entriesA wraps two single-spec arrays with DescriptorIndex.indexA over DimenRes slots and
 * TableSpecs.primaryDescriptor. entriesB wraps two more with indexB over ExtraTables and
 * MainTables slots, using headerA and headerB. Tables come first, then specs, then groups, because
 * forward references by simple name would not compile.
 */
package app.tables;

import app.ColumnSpec;
import app.GroupSpec;
import app.Slot;
import app.SlotTable;
import app.data.checksum.ExtraTables;
import app.data.checksum.MainTables;
import app.data.res.DimenRes;

public final class DescriptorTablesB {
    /**
     * Has ten rows where row 2 holds only a null, unlike every table in DescriptorTablesA.
     * DimenRes slots 1 to 12 therefore fill row 1 and rows 3 to 9.
     */
    private static final SlotTable slotsA =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, DimenRes.slot1 },
                            { null },
                            { null, null, DimenRes.slot2 },
                            { null, null, DimenRes.slot3 },
                            { null, null, DimenRes.slot4 },
                            { null, null, DimenRes.slot5 },
                            { DimenRes.slot6, DimenRes.slot7 },
                            { DimenRes.slot8, DimenRes.slot9 },
                            { DimenRes.slot10, DimenRes.slot11, DimenRes.slot12 },
                    }
            );

    /**
     * Same shape as slotsA, with DimenRes slots 13 to 24.
     */
    private static final SlotTable slotsB =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, DimenRes.slot13 },
                            { null },
                            { null, null, DimenRes.slot14 },
                            { null, null, DimenRes.slot15 },
                            { null, null, DimenRes.slot16 },
                            { null, null, DimenRes.slot17 },
                            { DimenRes.slot18, DimenRes.slot19 },
                            { DimenRes.slot20, DimenRes.slot21 },
                            { DimenRes.slot22, DimenRes.slot23, DimenRes.slot24 },
                    }
            );

    /**
     * The first argument is 2 here and in bindingsB, against 1 in every other ColumnSpec shown.
     * The header comes from TableSpecs rather than DescriptorTablesA.
     */
    private static final ColumnSpec[] bindingsA = {
            new ColumnSpec(2, 0, 32, TableSpecs.primaryDescriptor, DimenRes.slot25, DimenRes.slot25, slotsA, slotsA),
    };

    /**
     * Mirrors bindingsA, using DimenRes.slot26 and slotsB.
     */
    private static final ColumnSpec[] bindingsB = {
            new ColumnSpec(2, 0, 32, TableSpecs.primaryDescriptor, DimenRes.slot26, DimenRes.slot26, slotsB, slotsB),
    };

    /**
     * Public, unlike entriesB, and the only shown user of DescriptorIndex.indexA; each of its two
     * groups holds one spec.
     */
    public static final GroupSpec[] entriesA = {
            new GroupSpec(DescriptorIndex.indexA, bindingsA),
            new GroupSpec(DescriptorIndex.indexA, bindingsB),
    };

    /**
     * Has eight rows, matching headerA's fourth argument. Rows 1 to 3 take ExtraTables slots and
     * the remaining rows take MainTables slots 27 to 33.
     */
    private static final SlotTable slotsC =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, ExtraTables.slot1 },
                            { null, null, ExtraTables.slot2 },
                            { null, null, ExtraTables.slot3 },
                            { null, null, MainTables.slot27 },
                            { null, null, MainTables.slot28 },
                            { MainTables.slot29, MainTables.slot30 },
                            { MainTables.slot31, MainTables.slot32, MainTables.slot33 },
                    }
            );

    /**
     * Ten rows split like DescriptorTablesA.slotsG, matching headerB, with MainTables slots 34 to
     * 46.
     */
    private static final SlotTable slotsD =
            new SlotTable(
                    new Slot[][] {
                            { null },
                            { null, null, MainTables.slot34 },
                            { null, null, MainTables.slot35 },
                            { null, null, MainTables.slot36 },
                            { null, null, MainTables.slot37 },
                            { null, null, MainTables.slot38 },
                            { null, null, MainTables.slot39 },
                            { MainTables.slot40, MainTables.slot41 },
                            { MainTables.slot42, MainTables.slot43 },
                            { MainTables.slot44, MainTables.slot45, MainTables.slot46 },
                    }
            );

    /**
     * A single spec pairing headerA with the eight-row slotsC and MainTables.slot47.
     */
    private static final ColumnSpec[] bindingsC = {
            new ColumnSpec(1, 0, 32, DescriptorTablesA.headerA, MainTables.slot47, MainTables.slot47, slotsC, slotsC),
    };

    /**
     * A single spec pairing headerB with the ten-row slotsD and MainTables.slot48.
     */
    private static final ColumnSpec[] bindingsD = {
            new ColumnSpec(1, 0, 32, DescriptorTablesA.headerB, MainTables.slot48, MainTables.slot48, slotsD, slotsD),
    };

    /**
     * Protected on a final class, so only code in app.tables can reach it. It shares indexB with
     * DescriptorTablesA.methodTable.
     */
    protected static final GroupSpec[] entriesB = {
            new GroupSpec(DescriptorIndex.indexB, bindingsC),
            new GroupSpec(DescriptorIndex.indexB, bindingsD),
    };
}
