/*
 * Builds, once at class initialization, a fixed set of static layout tables: three Descriptor
 * values, fourteen SlotTable grids of resource references, eleven two-entry ColumnSpec arrays, and
 * the groupSpecs array that wraps each column array in a GroupSpec. Data flows bottom-up in
 * declaration order. Descriptors and slot tables are created first, column specs take references
 * to them, and groupSpecs takes the column arrays. Nothing is computed at run time, since every
 * value is a literal or a resource constant. Only groupSpecs and two of the descriptors are
 * reachable outside this class.
 */
package app.tables;

import app.ColumnSpec;
import app.Descriptor;
import app.GroupSpec;
import app.Slot;
import app.SlotTable;

/**
 * SlotTable specs.
 */

@SuppressWarnings({"StaticVariableMayNotBeInitialized"})
public final class TableSpecs {
  // Takes six int arguments and then four int arrays. The last two arrays have eight entries each;
  // they agree from index 4 on (4, 8, 16, 32) and differ at indices 1 to 3. The fourth argument,
  // 9, equals the row count of every slot table used by a column carrying this descriptor:
  // leftSlots through trailingSlots, each with row 0 plus rows 1 to 8. Being private, it reaches
  // other code only through the first three column arrays.
  private final static Descriptor defaultDescriptor =
    new Descriptor(
      0,
      -1,
      -1,
      9,
      -1,
      -1,
      new int[]{0},
      new int[]{-1},
      new int[]{0, 1, 2, 2, 4, 8, 16, 32},
      new int[]{0, 0, 0, 999, 4, 8, 16, 32}
    );

  // Same argument shape as defaultDescriptor, but the last two arrays have nine entries and the
  // fourth argument is 10. That matches the ten rows of bottomSlots, topSlots, startSlots and
  // endSlots, used by the fourth to seventh column arrays. Its last two arrays agree only at index
  // 0 and from index 5 on. It is protected, which in a final class amounts to access within
  // app.tables, since no subclass can exist.
  protected final static Descriptor primaryDescriptor =
    new Descriptor(
      0,
      -1,
      -1,
      10,
      -1,
      -1,
      new int[]{0},
      new int[]{-1},
      new int[]{0, 1, 1, 2, 2, 4, 8, 16, 32},
      new int[]{0, 0, 999, 0, 999, 4, 8, 16, 32}
    );

  // Carried by the eighth to eleventh column arrays, whose grid, list, card and dialog slot tables
  // also have ten rows, matching the fourth argument 10. Its last two arrays differ only at
  // indices 3 to 6, and they are the only ones that run past 32, to 71 and 157. The first, second,
  // third, fifth and sixth arguments and both single-entry arrays are identical across all three
  // descriptors.
  protected final static Descriptor secondaryDescriptor =
    new Descriptor(
      0,
      -1,
      -1,
      10,
      -1,
      -1,
      new int[]{0},
      new int[]{-1},
      new int[]{0, 1, 2, 4, 8, 16, 32, 71, 157},
      new int[]{0, 1, 2, 3, 4, 8, 16, 71, 157}
    );

  // Each SlotTable here is a jagged array of rows indexed from 0. Row 0 is new Slot[1], a
  // one-element array whose element is null by Java default, so no row has zero length. Rows 1 to
  // 5 fill only index 2 and leave indices 0 and 1 null. Rows 6 and 7 fill indices 0 and 1, and row
  // 8 fills indices 0 to 2. Code reading a row therefore meets nulls at low indices in the
  // single-value rows and finds no index 2 in a two-entry row.
  private final static SlotTable leftSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.StringRes.leftRow1},
        new Slot[]{null, null, app.data.values.StringRes.leftRow2},
        new Slot[]{null, null, app.data.values.StringRes.leftRow3},
        new Slot[]{null, null, app.data.values.StringRes.leftRow4},
        new Slot[]{null, null, app.data.values.StringRes.leftRow5},
        new Slot[]{app.data.values.StringRes.leftRow6First, app.data.values.StringRes.leftRow6Second},
        new Slot[]{app.data.values.StringRes.leftRow7First, app.data.values.StringRes.leftRow7Second},
        new Slot[]{app.data.values.StringRes.leftRow8First, app.data.values.StringRes.leftRow8Second, app.data.values.StringRes.leftRow8Third}
      }
    );

  // Paired with leftSlots as the last two constructor arguments of both first column specs. It is
  // built with exactly the same row shapes, so the two tables line up row for row and index for
  // index.
  private final static SlotTable rightSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.StringRes.rightRow1},
        new Slot[]{null, null, app.data.values.StringRes.rightRow2},
        new Slot[]{null, null, app.data.values.StringRes.rightRow3},
        new Slot[]{null, null, app.data.values.StringRes.rightRow4},
        new Slot[]{null, null, app.data.values.StringRes.rightRow5},
        new Slot[]{app.data.values.StringRes.rightRow6First, app.data.values.StringRes.rightRow6Second},
        new Slot[]{app.data.values.StringRes.rightRow7First, app.data.values.StringRes.rightRow7Second},
        new Slot[]{app.data.values.StringRes.rightRow8First, app.data.values.StringRes.rightRow8Second, app.data.values.StringRes.rightRow8Third}
      }
    );

  // Same shape as leftSlots, but rows 1 to 7 reference DrawableRes entries while row 8 references
  // StringRes entries. One table therefore mixes two resource classes, with every entry held as a
  // Slot in the array.
  private final static SlotTable centerSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.DrawableRes.centerRow1},
        new Slot[]{null, null, app.data.values.DrawableRes.centerRow2},
        new Slot[]{null, null, app.data.values.DrawableRes.centerRow3},
        new Slot[]{null, null, app.data.values.DrawableRes.centerRow4},
        new Slot[]{null, null, app.data.values.DrawableRes.centerRow5},
        new Slot[]{app.data.values.DrawableRes.centerRow6First, app.data.values.DrawableRes.centerRow6Second},
        new Slot[]{app.data.values.DrawableRes.centerRow7First, app.data.values.DrawableRes.centerRow7Second},
        new Slot[]{app.data.values.StringRes.centerRow8First, app.data.values.StringRes.centerRow8Second, app.data.values.StringRes.centerRow8Third}
      }
    );

  // Second slot table of both second column specs; its rows match centerSlots in shape, with
  // StringRes entries throughout.
  private final static SlotTable outerSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.StringRes.outerRow1},
        new Slot[]{null, null, app.data.values.StringRes.outerRow2},
        new Slot[]{null, null, app.data.values.StringRes.outerRow3},
        new Slot[]{null, null, app.data.values.StringRes.outerRow4},
        new Slot[]{null, null, app.data.values.StringRes.outerRow5},
        new Slot[]{app.data.values.StringRes.outerRow6First, app.data.values.StringRes.outerRow6Second},
        new Slot[]{app.data.values.StringRes.outerRow7First, app.data.values.StringRes.outerRow7Second},
        new Slot[]{app.data.values.StringRes.outerRow8First, app.data.values.StringRes.outerRow8Second, app.data.values.StringRes.outerRow8Third}
      }
    );

  // Used with trailingSlots by both third column specs, in the same nine-row shape as leftSlots.
  private final static SlotTable innerSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.StringRes.innerRow1},
        new Slot[]{null, null, app.data.values.StringRes.innerRow2},
        new Slot[]{null, null, app.data.values.StringRes.innerRow3},
        new Slot[]{null, null, app.data.values.StringRes.innerRow4},
        new Slot[]{null, null, app.data.values.StringRes.innerRow5},
        new Slot[]{app.data.values.StringRes.innerRow6First, app.data.values.StringRes.innerRow6Second},
        new Slot[]{app.data.values.StringRes.innerRow7First, app.data.values.StringRes.innerRow7Second},
        new Slot[]{app.data.values.StringRes.innerRow8First, app.data.values.StringRes.innerRow8Second, app.data.values.StringRes.innerRow8Third}
      }
    );

  // Last table with the nine-row shape; every table below it has ten rows.
  private final static SlotTable trailingSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.StringRes.trailingRow1},
        new Slot[]{null, null, app.data.values.StringRes.trailingRow2},
        new Slot[]{null, null, app.data.values.StringRes.trailingRow3},
        new Slot[]{null, null, app.data.values.StringRes.trailingRow4},
        new Slot[]{null, null, app.data.values.StringRes.trailingRow5},
        new Slot[]{app.data.values.StringRes.trailingRow6First, app.data.values.StringRes.trailingRow6Second},
        new Slot[]{app.data.values.StringRes.trailingRow7First, app.data.values.StringRes.trailingRow7Second},
        new Slot[]{app.data.values.StringRes.trailingRow8First, app.data.values.StringRes.trailingRow8Second, app.data.values.StringRes.trailingRow8Third}
      }
    );

  // Ten-row shape: single-value rows run from 1 to 6 instead of 1 to 5, then come two-entry rows 7
  // and 8 and a three-entry row 9. That gives the ten rows matched by the fourth argument of
  // primaryDescriptor. Row 1 holds a DimenRes entry and every other filled row holds ColorRes
  // entries. Both fourth column specs pass this one instance as both slot arguments, so each such
  // column reads its two tables from the same object.
  private final static SlotTable bottomSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.DimenRes.bottomRow1},
        new Slot[]{null, null, app.data.values.ColorRes.bottomRow2},
        new Slot[]{null, null, app.data.values.ColorRes.bottomRow3},
        new Slot[]{null, null, app.data.values.ColorRes.bottomRow4},
        new Slot[]{null, null, app.data.values.ColorRes.bottomRow5},
        new Slot[]{null, null, app.data.values.ColorRes.bottomRow6},
        new Slot[]{app.data.values.ColorRes.bottomRow7First, app.data.values.ColorRes.bottomRow7Second},
        new Slot[]{app.data.values.ColorRes.bottomRow8First, app.data.values.ColorRes.bottomRow8Second},
        new Slot[]{app.data.values.ColorRes.bottomRow9First, app.data.values.ColorRes.bottomRow9Second, app.data.values.ColorRes.bottomRow9Third}
      }
    );

  // Same ten-row shape as bottomSlots, with ColorRes entries in every row; both fifth column specs
  // pass it twice.
  private final static SlotTable topSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.ColorRes.topRow1},
        new Slot[]{null, null, app.data.values.ColorRes.topRow2},
        new Slot[]{null, null, app.data.values.ColorRes.topRow3},
        new Slot[]{null, null, app.data.values.ColorRes.topRow4},
        new Slot[]{null, null, app.data.values.ColorRes.topRow5},
        new Slot[]{null, null, app.data.values.ColorRes.topRow6},
        new Slot[]{app.data.values.ColorRes.topRow7First, app.data.values.ColorRes.topRow7Second},
        new Slot[]{app.data.values.ColorRes.topRow8First, app.data.values.ColorRes.topRow8Second},
        new Slot[]{app.data.values.ColorRes.topRow9First, app.data.values.ColorRes.topRow9Second, app.data.values.ColorRes.topRow9Third}
      }
    );

  // Same ten-row shape and all ColorRes again; both sixth column specs pass it in both table
  // positions.
  private final static SlotTable startSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.ColorRes.startRow1},
        new Slot[]{null, null, app.data.values.ColorRes.startRow2},
        new Slot[]{null, null, app.data.values.ColorRes.startRow3},
        new Slot[]{null, null, app.data.values.ColorRes.startRow4},
        new Slot[]{null, null, app.data.values.ColorRes.startRow5},
        new Slot[]{null, null, app.data.values.ColorRes.startRow6},
        new Slot[]{app.data.values.ColorRes.startRow7First, app.data.values.ColorRes.startRow7Second},
        new Slot[]{app.data.values.ColorRes.startRow8First, app.data.values.ColorRes.startRow8Second},
        new Slot[]{app.data.values.ColorRes.startRow9First, app.data.values.ColorRes.startRow9Second, app.data.values.ColorRes.startRow9Third}
      }
    );

  // Same ten-row shape again; both seventh column specs pass it in both table positions.
  private final static SlotTable endSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.ColorRes.endRow1},
        new Slot[]{null, null, app.data.values.ColorRes.endRow2},
        new Slot[]{null, null, app.data.values.ColorRes.endRow3},
        new Slot[]{null, null, app.data.values.ColorRes.endRow4},
        new Slot[]{null, null, app.data.values.ColorRes.endRow5},
        new Slot[]{null, null, app.data.values.ColorRes.endRow6},
        new Slot[]{app.data.values.ColorRes.endRow7First, app.data.values.ColorRes.endRow7Second},
        new Slot[]{app.data.values.ColorRes.endRow8First, app.data.values.ColorRes.endRow8Second},
        new Slot[]{app.data.values.ColorRes.endRow9First, app.data.values.ColorRes.endRow9Second, app.data.values.ColorRes.endRow9Third}
      }
    );

  // Ten rows like bottomSlots, but split differently: single-value rows run only from 1 to 4, rows
  // 5 to 8 hold two entries each, and row 9 holds three. The third entry of row 9 is a DrawableRes
  // value, while all other entries are ColorRes. Both eighth column specs, which carry
  // secondaryDescriptor, pass it twice.
  private final static SlotTable gridSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.ColorRes.gridRow1},
        new Slot[]{null, null, app.data.values.ColorRes.gridRow2},
        new Slot[]{null, null, app.data.values.ColorRes.gridRow3},
        new Slot[]{null, null, app.data.values.ColorRes.gridRow4},
        new Slot[]{app.data.values.ColorRes.gridRow5First, app.data.values.ColorRes.gridRow5Second},
        new Slot[]{app.data.values.ColorRes.gridRow6First, app.data.values.ColorRes.gridRow6Second},
        new Slot[]{app.data.values.ColorRes.gridRow7First, app.data.values.ColorRes.gridRow7Second},
        new Slot[]{app.data.values.ColorRes.gridRow8First, app.data.values.ColorRes.gridRow8Second},
        new Slot[]{app.data.values.ColorRes.gridRow9First, app.data.values.ColorRes.gridRow9Second, app.data.values.DrawableRes.gridRow9Third}
      }
    );

  // Same split as gridSlots, with single rows 1 to 4, paired rows 5 to 8 and a three-entry row 9.
  // All entries are DrawableRes, and the ninth column specs use it.
  private final static SlotTable listSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.DrawableRes.listRow1},
        new Slot[]{null, null, app.data.values.DrawableRes.listRow2},
        new Slot[]{null, null, app.data.values.DrawableRes.listRow3},
        new Slot[]{null, null, app.data.values.DrawableRes.listRow4},
        new Slot[]{app.data.values.DrawableRes.listRow5First, app.data.values.DrawableRes.listRow5Second},
        new Slot[]{app.data.values.DrawableRes.listRow6First, app.data.values.DrawableRes.listRow6Second},
        new Slot[]{app.data.values.DrawableRes.listRow7First, app.data.values.DrawableRes.listRow7Second},
        new Slot[]{app.data.values.DrawableRes.listRow8First, app.data.values.DrawableRes.listRow8Second},
        new Slot[]{app.data.values.DrawableRes.listRow9First, app.data.values.DrawableRes.listRow9Second, app.data.values.DrawableRes.listRow9Third}
      }
    );

  // Same split as gridSlots and listSlots, with DrawableRes entries throughout; used in both table
  // positions by the tenth column specs.
  private final static SlotTable cardSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.DrawableRes.cardRow1},
        new Slot[]{null, null, app.data.values.DrawableRes.cardRow2},
        new Slot[]{null, null, app.data.values.DrawableRes.cardRow3},
        new Slot[]{null, null, app.data.values.DrawableRes.cardRow4},
        new Slot[]{app.data.values.DrawableRes.cardRow5First, app.data.values.DrawableRes.cardRow5Second},
        new Slot[]{app.data.values.DrawableRes.cardRow6First, app.data.values.DrawableRes.cardRow6Second},
        new Slot[]{app.data.values.DrawableRes.cardRow7First, app.data.values.DrawableRes.cardRow7Second},
        new Slot[]{app.data.values.DrawableRes.cardRow8First, app.data.values.DrawableRes.cardRow8Second},
        new Slot[]{app.data.values.DrawableRes.cardRow9First, app.data.values.DrawableRes.cardRow9Second, app.data.values.DrawableRes.cardRow9Third}
      }
    );

  // Last slot table, with the same split as gridSlots and DrawableRes entries throughout; used
  // only by the eleventh column specs.
  private final static SlotTable dialogSlots =
    new SlotTable(
      new Slot[][]{
        new Slot[1],
        new Slot[]{null, null, app.data.values.DrawableRes.dialogRow1},
        new Slot[]{null, null, app.data.values.DrawableRes.dialogRow2},
        new Slot[]{null, null, app.data.values.DrawableRes.dialogRow3},
        new Slot[]{null, null, app.data.values.DrawableRes.dialogRow4},
        new Slot[]{app.data.values.DrawableRes.dialogRow5First, app.data.values.DrawableRes.dialogRow5Second},
        new Slot[]{app.data.values.DrawableRes.dialogRow6First, app.data.values.DrawableRes.dialogRow6Second},
        new Slot[]{app.data.values.DrawableRes.dialogRow7First, app.data.values.DrawableRes.dialogRow7Second},
        new Slot[]{app.data.values.DrawableRes.dialogRow8First, app.data.values.DrawableRes.dialogRow8Second},
        new Slot[]{app.data.values.DrawableRes.dialogRow9First, app.data.values.DrawableRes.dialogRow9Second, app.data.values.DrawableRes.dialogRow9Third}
      }
    );

  // Each ColumnSpec takes three ints, a descriptor, two resource values and two slot tables. In
  // every spec in this file the first two ints are 2 and 0. The third int is 32 in both entries
  // here, whereas every later array uses 16 for entry 0 and 32 for entry 1. The two entries differ
  // only in their resource values and share defaultDescriptor, leftSlots and rightSlots by
  // reference, so editing the literals of those shared objects changes both entries.
  private final static ColumnSpec[] firstColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      32,
      defaultDescriptor,
      app.data.values.StringRes.firstColumn0Lead, app.data.values.StringRes.firstColumn0Trail,
      leftSlots,
      rightSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      defaultDescriptor,
      app.data.values.StringRes.firstColumn1Lead, app.data.values.StringRes.firstColumn1Trail,
      leftSlots,
      rightSlots
    )

  };

  // The first resource value of entry 1 comes from DrawableRes, while its second value and both
  // values of entry 0 come from StringRes. Both entries share centerSlots and outerSlots in the
  // same positions.
  private final static ColumnSpec[] secondColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      defaultDescriptor,
      app.data.values.StringRes.secondColumn0Lead, app.data.values.StringRes.secondColumn0Trail,
      centerSlots,
      outerSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      defaultDescriptor,
      app.data.values.DrawableRes.secondColumn1Lead, app.data.values.StringRes.secondColumn1Trail,
      centerSlots,
      outerSlots
    )

  };

  // Last array that passes distinct lead and trail values and two different slot tables. From the
  // fourth array on, each spec repeats one value and one table.
  private final static ColumnSpec[] thirdColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      defaultDescriptor,
      app.data.values.StringRes.thirdColumn0Lead, app.data.values.StringRes.thirdColumn0Trail,
      innerSlots,
      trailingSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      defaultDescriptor,
      app.data.values.StringRes.thirdColumn1Lead, app.data.values.StringRes.thirdColumn1Trail,
      innerSlots,
      trailingSlots
    )

  };

  // First array to carry primaryDescriptor. Each spec passes the same resource constant in both
  // value positions and bottomSlots in both table positions. Entry 0 uses a ColorRes value and
  // entry 1 a DimenRes value.
  private final static ColumnSpec[] fourthColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      primaryDescriptor,
      app.data.values.ColorRes.fourthColumn0, app.data.values.ColorRes.fourthColumn0,
      bottomSlots,
      bottomSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      primaryDescriptor,
      app.data.values.DimenRes.fourthColumn1, app.data.values.DimenRes.fourthColumn1,
      bottomSlots,
      bottomSlots
    )

  };

  // Same pattern as fourthColumnSpecs, built on topSlots, with ColorRes values in both entries.
  private final static ColumnSpec[] fifthColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      primaryDescriptor,
      app.data.values.ColorRes.fifthColumn0, app.data.values.ColorRes.fifthColumn0,
      topSlots,
      topSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      primaryDescriptor,
      app.data.values.ColorRes.fifthColumn1, app.data.values.ColorRes.fifthColumn1,
      topSlots,
      topSlots
    )

  };

  // Same pattern again, built on startSlots, with ColorRes values in both entries.
  private final static ColumnSpec[] sixthColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      primaryDescriptor,
      app.data.values.ColorRes.sixthColumn0, app.data.values.ColorRes.sixthColumn0,
      startSlots,
      startSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      primaryDescriptor,
      app.data.values.ColorRes.sixthColumn1, app.data.values.ColorRes.sixthColumn1,
      startSlots,
      startSlots
    )

  };

  // Last of the four arrays carrying primaryDescriptor, built on endSlots. In entry 1 the first
  // table argument sits on the same source line as the resource values, which leaves the argument
  // order unchanged.
  private final static ColumnSpec[] seventhColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      primaryDescriptor,
      app.data.values.ColorRes.seventhColumn0, app.data.values.ColorRes.seventhColumn0,
      endSlots,
      endSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      primaryDescriptor,
      app.data.values.ColorRes.seventhColumn1, app.data.values.ColorRes.seventhColumn1, endSlots,
      endSlots
    )

  };

  // First of four arrays carrying secondaryDescriptor, paired with the ten-row gridSlots. Entry 0
  // passes a DrawableRes value in both positions and entry 1 a ColorRes value.
  private final static ColumnSpec[] eighthColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      secondaryDescriptor,
      app.data.values.DrawableRes.eighthColumn0, app.data.values.DrawableRes.eighthColumn0,
      gridSlots,
      gridSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      secondaryDescriptor,
      app.data.values.ColorRes.eighthColumn1, app.data.values.ColorRes.eighthColumn1,
      gridSlots,
      gridSlots
    )

  };

  // Uses DrawableRes values in both entries, and each entry passes listSlots twice.
  private final static ColumnSpec[] ninthColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      secondaryDescriptor,
      app.data.values.DrawableRes.ninthColumn0, app.data.values.DrawableRes.ninthColumn0,
      listSlots,
      listSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      secondaryDescriptor,
      app.data.values.DrawableRes.ninthColumn1, app.data.values.DrawableRes.ninthColumn1,
      listSlots,
      listSlots
    )

  };

  // Uses DrawableRes values in both entries, and each entry passes cardSlots in both table
  // positions.
  private final static ColumnSpec[] tenthColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      secondaryDescriptor,
      app.data.values.DrawableRes.tenthColumn0, app.data.values.DrawableRes.tenthColumn0,
      cardSlots,
      cardSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      secondaryDescriptor,
      app.data.values.DrawableRes.tenthColumn1, app.data.values.DrawableRes.tenthColumn1,
      cardSlots,
      cardSlots
    )

  };

  // Last column array and last entry of groupSpecs, where it sits at index 10. Both specs pass
  // dialogSlots twice and use 16 and 32 as their third int.
  private final static ColumnSpec[] eleventhColumnSpecs = new ColumnSpec[]{

    new ColumnSpec(
      2,
      0,
      16,
      secondaryDescriptor,
      app.data.values.DrawableRes.eleventhColumn0, app.data.values.DrawableRes.eleventhColumn0,
      dialogSlots,
      dialogSlots
    ),

    new ColumnSpec(
      2,
      0,
      32,
      secondaryDescriptor,
      app.data.values.DrawableRes.eleventhColumn1, app.data.values.DrawableRes.eleventhColumn1,
      dialogSlots,
      dialogSlots
    )

  };

  // An entry's position in this array is its index, so inserting or reordering entries shifts the
  // index of every later group. Every group passes DescriptorIndex.indexB, including the
  // groups whose columns carry primaryDescriptor or secondaryDescriptor; the descriptor each
  // column holds is set per ColumnSpec above. This field names the column arrays by simple name,
  // so it has to stay below them, because Java rejects a forward reference in a static field
  // initializer.
  protected final static GroupSpec[] groupSpecs = new GroupSpec[]{

    new GroupSpec(
      DescriptorIndex.indexB,
      firstColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      secondColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      thirdColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      fourthColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      fifthColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      sixthColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      seventhColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      eighthColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      ninthColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      tenthColumnSpecs
    ),

    new GroupSpec(
      DescriptorIndex.indexB,
      eleventhColumnSpecs
    )

  };

}
