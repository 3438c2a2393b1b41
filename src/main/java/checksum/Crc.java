/*
 * Computes 8-bit and 16-bit CRC checksums over the first bytes of an array, using one table lookup
 * per byte. A static initializer fills two 256-entry int tables once, when the class is
 * initialized; afterwards the methods only read them. crc8 and crc16 each start an accumulator at
 * zero, combine it with every byte to form a table index, and return the accumulator as it ends.
 * crc16Step does exactly one crc16 iteration, so a caller can feed bytes one at a time and pass
 * the returned accumulator into the next call. The methods keep no state between calls, and
 * nothing else is shared besides the two tables.
 */
package checksum;

/**
 * Package-private and final, with only static members, so callers inside the package use Crc.crc8,
 * Crc.crc16 and Crc.crc16Step without creating an instance.
 */
final class Crc {
    // CRC-8 lookup table, polynomial 0x07
    private static final int[] crc8Table = new int[256];
    // CRC-16 lookup table, polynomial 0x8005
    private static final int[] crc16Table = new int[256];

    static {
        // Index 0 of each table is never assigned, so it keeps Java's default int value of 0. The
        // loops depend on that: with the zero starting accumulator, a zero byte produces index 0
        // and leaves the accumulator at 0, so leading zero bytes never change a result. Every
        // CRC-8 entry fits in 8 bits, so the crc8 accumulator always stays in 0..255 and can be
        // used as an index without masking.
        crc8Table[1] = 0x07;
        crc8Table[2] = 0x0E;
        crc8Table[3] = 0x09;
        crc8Table[4] = 0x1C;
        crc8Table[5] = 0x1B;
        crc8Table[6] = 0x12;
        crc8Table[7] = 0x15;
        crc8Table[8] = 0x38;
        crc8Table[9] = 0x3F;
        crc8Table[10] = 0x36;
        crc8Table[11] = 0x31;
        crc8Table[12] = 0x24;
        crc8Table[13] = 0x23;
        crc8Table[14] = 0x2A;
        crc8Table[15] = 0x2D;
        crc8Table[16] = 0x70;
        crc8Table[17] = 0x77;
        crc8Table[18] = 0x7E;
        crc8Table[19] = 0x79;
        crc8Table[20] = 0x6C;
        crc8Table[21] = 0x6B;
        crc8Table[22] = 0x62;
        crc8Table[23] = 0x65;
        crc8Table[24] = 0x48;
        crc8Table[25] = 0x4F;
        crc8Table[26] = 0x46;
        crc8Table[27] = 0x41;
        crc8Table[28] = 0x54;
        crc8Table[29] = 0x53;
        crc8Table[30] = 0x5A;
        crc8Table[31] = 0x5D;
        crc8Table[32] = 0xE0;
        crc8Table[33] = 0xE7;
        crc8Table[34] = 0xEE;
        crc8Table[35] = 0xE9;
        crc8Table[36] = 0xFC;
        crc8Table[37] = 0xFB;
        crc8Table[38] = 0xF2;
        crc8Table[39] = 0xF5;
        crc8Table[40] = 0xD8;
        crc8Table[41] = 0xDF;
        crc8Table[42] = 0xD6;
        crc8Table[43] = 0xD1;
        crc8Table[44] = 0xC4;
        crc8Table[45] = 0xC3;
        crc8Table[46] = 0xCA;
        crc8Table[47] = 0xCD;
        crc8Table[48] = 0x90;
        crc8Table[49] = 0x97;
        crc8Table[50] = 0x9E;
        crc8Table[51] = 0x99;
        crc8Table[52] = 0x8C;
        crc8Table[53] = 0x8B;
        crc8Table[54] = 0x82;
        crc8Table[55] = 0x85;
        crc8Table[56] = 0xA8;
        crc8Table[57] = 0xAF;
        crc8Table[58] = 0xA6;
        crc8Table[59] = 0xA1;
        crc8Table[60] = 0xB4;
        crc8Table[61] = 0xB3;
        crc8Table[62] = 0xBA;
        crc8Table[63] = 0xBD;
        crc8Table[64] = 0xC7;
        crc8Table[65] = 0xC0;
        crc8Table[66] = 0xC9;
        crc8Table[67] = 0xCE;
        crc8Table[68] = 0xDB;
        crc8Table[69] = 0xDC;
        crc8Table[70] = 0xD5;
        crc8Table[71] = 0xD2;
        crc8Table[72] = 0xFF;
        crc8Table[73] = 0xF8;
        crc8Table[74] = 0xF1;
        crc8Table[75] = 0xF6;
        crc8Table[76] = 0xE3;
        crc8Table[77] = 0xE4;
        crc8Table[78] = 0xED;
        crc8Table[79] = 0xEA;
        crc8Table[80] = 0xB7;
        crc8Table[81] = 0xB0;
        crc8Table[82] = 0xB9;
        crc8Table[83] = 0xBE;
        crc8Table[84] = 0xAB;
        crc8Table[85] = 0xAC;
        crc8Table[86] = 0xA5;
        crc8Table[87] = 0xA2;
        crc8Table[88] = 0x8F;
        crc8Table[89] = 0x88;
        crc8Table[90] = 0x81;
        crc8Table[91] = 0x86;
        crc8Table[92] = 0x93;
        crc8Table[93] = 0x94;
        crc8Table[94] = 0x9D;
        crc8Table[95] = 0x9A;
        crc8Table[96] = 0x27;
        crc8Table[97] = 0x20;
        crc8Table[98] = 0x29;
        crc8Table[99] = 0x2E;
        crc8Table[100] = 0x3B;
        crc8Table[101] = 0x3C;
        crc8Table[102] = 0x35;
        crc8Table[103] = 0x32;
        crc8Table[104] = 0x1F;
        crc8Table[105] = 0x18;
        crc8Table[106] = 0x11;
        crc8Table[107] = 0x16;
        crc8Table[108] = 0x03;
        crc8Table[109] = 0x04;
        crc8Table[110] = 0x0D;
        crc8Table[111] = 0x0A;
        crc8Table[112] = 0x57;
        crc8Table[113] = 0x50;
        crc8Table[114] = 0x59;
        crc8Table[115] = 0x5E;
        crc8Table[116] = 0x4B;
        crc8Table[117] = 0x4C;
        crc8Table[118] = 0x45;
        crc8Table[119] = 0x42;
        crc8Table[120] = 0x6F;
        crc8Table[121] = 0x68;
        crc8Table[122] = 0x61;
        crc8Table[123] = 0x66;
        crc8Table[124] = 0x73;
        crc8Table[125] = 0x74;
        crc8Table[126] = 0x7D;
        crc8Table[127] = 0x7A;
        crc8Table[128] = 0x89;
        crc8Table[129] = 0x8E;
        crc8Table[130] = 0x87;
        crc8Table[131] = 0x80;
        crc8Table[132] = 0x95;
        crc8Table[133] = 0x92;
        crc8Table[134] = 0x9B;
        crc8Table[135] = 0x9C;
        crc8Table[136] = 0xB1;
        crc8Table[137] = 0xB6;
        crc8Table[138] = 0xBF;
        crc8Table[139] = 0xB8;
        crc8Table[140] = 0xAD;
        crc8Table[141] = 0xAA;
        crc8Table[142] = 0xA3;
        crc8Table[143] = 0xA4;
        crc8Table[144] = 0xF9;
        crc8Table[145] = 0xFE;
        crc8Table[146] = 0xF7;
        crc8Table[147] = 0xF0;
        crc8Table[148] = 0xE5;
        crc8Table[149] = 0xE2;
        crc8Table[150] = 0xEB;
        crc8Table[151] = 0xEC;
        crc8Table[152] = 0xC1;
        crc8Table[153] = 0xC6;
        crc8Table[154] = 0xCF;
        crc8Table[155] = 0xC8;
        crc8Table[156] = 0xDD;
        crc8Table[157] = 0xDA;
        crc8Table[158] = 0xD3;
        crc8Table[159] = 0xD4;
        crc8Table[160] = 0x69;
        crc8Table[161] = 0x6E;
        crc8Table[162] = 0x67;
        crc8Table[163] = 0x60;
        crc8Table[164] = 0x75;
        crc8Table[165] = 0x72;
        crc8Table[166] = 0x7B;
        crc8Table[167] = 0x7C;
        crc8Table[168] = 0x51;
        crc8Table[169] = 0x56;
        crc8Table[170] = 0x5F;
        crc8Table[171] = 0x58;
        crc8Table[172] = 0x4D;
        crc8Table[173] = 0x4A;
        crc8Table[174] = 0x43;
        crc8Table[175] = 0x44;
        crc8Table[176] = 0x19;
        crc8Table[177] = 0x1E;
        crc8Table[178] = 0x17;
        crc8Table[179] = 0x10;
        crc8Table[180] = 0x05;
        crc8Table[181] = 0x02;
        crc8Table[182] = 0x0B;
        crc8Table[183] = 0x0C;
        crc8Table[184] = 0x21;
        crc8Table[185] = 0x26;
        crc8Table[186] = 0x2F;
        crc8Table[187] = 0x28;
        crc8Table[188] = 0x3D;
        crc8Table[189] = 0x3A;
        crc8Table[190] = 0x33;
        crc8Table[191] = 0x34;
        crc8Table[192] = 0x4E;
        crc8Table[193] = 0x49;
        crc8Table[194] = 0x40;
        crc8Table[195] = 0x47;
        crc8Table[196] = 0x52;
        crc8Table[197] = 0x55;
        crc8Table[198] = 0x5C;
        crc8Table[199] = 0x5B;
        crc8Table[200] = 0x76;
        crc8Table[201] = 0x71;
        crc8Table[202] = 0x78;
        crc8Table[203] = 0x7F;
        crc8Table[204] = 0x6A;
        crc8Table[205] = 0x6D;
        crc8Table[206] = 0x64;
        crc8Table[207] = 0x63;
        crc8Table[208] = 0x3E;
        crc8Table[209] = 0x39;
        crc8Table[210] = 0x30;
        crc8Table[211] = 0x37;
        crc8Table[212] = 0x22;
        crc8Table[213] = 0x25;
        crc8Table[214] = 0x2C;
        crc8Table[215] = 0x2B;
        crc8Table[216] = 0x06;
        crc8Table[217] = 0x01;
        crc8Table[218] = 0x08;
        crc8Table[219] = 0x0F;
        crc8Table[220] = 0x1A;
        crc8Table[221] = 0x1D;
        crc8Table[222] = 0x14;
        crc8Table[223] = 0x13;
        crc8Table[224] = 0xAE;
        crc8Table[225] = 0xA9;
        crc8Table[226] = 0xA0;
        crc8Table[227] = 0xA7;
        crc8Table[228] = 0xB2;
        crc8Table[229] = 0xB5;
        crc8Table[230] = 0xBC;
        crc8Table[231] = 0xBB;
        crc8Table[232] = 0x96;
        crc8Table[233] = 0x91;
        crc8Table[234] = 0x98;
        crc8Table[235] = 0x9F;
        crc8Table[236] = 0x8A;
        crc8Table[237] = 0x8D;
        crc8Table[238] = 0x84;
        crc8Table[239] = 0x83;
        crc8Table[240] = 0xDE;
        crc8Table[241] = 0xD9;
        crc8Table[242] = 0xD0;
        crc8Table[243] = 0xD7;
        crc8Table[244] = 0xC2;
        crc8Table[245] = 0xC5;
        crc8Table[246] = 0xCC;
        crc8Table[247] = 0xCB;
        crc8Table[248] = 0xE6;
        crc8Table[249] = 0xE1;
        crc8Table[250] = 0xE8;
        crc8Table[251] = 0xEF;
        crc8Table[252] = 0xFA;
        crc8Table[253] = 0xFD;
        crc8Table[254] = 0xF4;
        crc8Table[255] = 0xF3;

        // Every CRC-16 entry fits in 16 bits. XORing one with a shifted accumulator that is
        // already masked to 16 bits therefore keeps the result in 0..0xFFFF, which is why
        // crc16Step can skip a final mask.
        crc16Table[1] = 0x8005;
        crc16Table[2] = 0x800F;
        crc16Table[3] = 0x000A;
        crc16Table[4] = 0x801B;
        crc16Table[5] = 0x001E;
        crc16Table[6] = 0x0014;
        crc16Table[7] = 0x8011;
        crc16Table[8] = 0x8033;
        crc16Table[9] = 0x0036;
        crc16Table[10] = 0x003C;
        crc16Table[11] = 0x8039;
        crc16Table[12] = 0x0028;
        crc16Table[13] = 0x802D;
        crc16Table[14] = 0x8027;
        crc16Table[15] = 0x0022;
        crc16Table[16] = 0x8063;
        crc16Table[17] = 0x0066;
        crc16Table[18] = 0x006C;
        crc16Table[19] = 0x8069;
        crc16Table[20] = 0x0078;
        crc16Table[21] = 0x807D;
        crc16Table[22] = 0x8077;
        crc16Table[23] = 0x0072;
        crc16Table[24] = 0x0050;
        crc16Table[25] = 0x8055;
        crc16Table[26] = 0x805F;
        crc16Table[27] = 0x005A;
        crc16Table[28] = 0x804B;
        crc16Table[29] = 0x004E;
        crc16Table[30] = 0x0044;
        crc16Table[31] = 0x8041;
        crc16Table[32] = 0x80C3;
        crc16Table[33] = 0x00C6;
        crc16Table[34] = 0x00CC;
        crc16Table[35] = 0x80C9;
        crc16Table[36] = 0x00D8;
        crc16Table[37] = 0x80DD;
        crc16Table[38] = 0x80D7;
        crc16Table[39] = 0x00D2;
        crc16Table[40] = 0x00F0;
        crc16Table[41] = 0x80F5;
        crc16Table[42] = 0x80FF;
        crc16Table[43] = 0x00FA;
        crc16Table[44] = 0x80EB;
        crc16Table[45] = 0x00EE;
        crc16Table[46] = 0x00E4;
        crc16Table[47] = 0x80E1;
        crc16Table[48] = 0x00A0;
        crc16Table[49] = 0x80A5;
        crc16Table[50] = 0x80AF;
        crc16Table[51] = 0x00AA;
        crc16Table[52] = 0x80BB;
        crc16Table[53] = 0x00BE;
        crc16Table[54] = 0x00B4;
        crc16Table[55] = 0x80B1;
        crc16Table[56] = 0x8093;
        crc16Table[57] = 0x0096;
        crc16Table[58] = 0x009C;
        crc16Table[59] = 0x8099;
        crc16Table[60] = 0x0088;
        crc16Table[61] = 0x808D;
        crc16Table[62] = 0x8087;
        crc16Table[63] = 0x0082;
        crc16Table[64] = 0x8183;
        crc16Table[65] = 0x0186;
        crc16Table[66] = 0x018C;
        crc16Table[67] = 0x8189;
        crc16Table[68] = 0x0198;
        crc16Table[69] = 0x819D;
        crc16Table[70] = 0x8197;
        crc16Table[71] = 0x0192;
        crc16Table[72] = 0x01B0;
        crc16Table[73] = 0x81B5;
        crc16Table[74] = 0x81BF;
        crc16Table[75] = 0x01BA;
        crc16Table[76] = 0x81AB;
        crc16Table[77] = 0x01AE;
        crc16Table[78] = 0x01A4;
        crc16Table[79] = 0x81A1;
        crc16Table[80] = 0x01E0;
        crc16Table[81] = 0x81E5;
        crc16Table[82] = 0x81EF;
        crc16Table[83] = 0x01EA;
        crc16Table[84] = 0x81FB;
        crc16Table[85] = 0x01FE;
        crc16Table[86] = 0x01F4;
        crc16Table[87] = 0x81F1;
        crc16Table[88] = 0x81D3;
        crc16Table[89] = 0x01D6;
        crc16Table[90] = 0x01DC;
        crc16Table[91] = 0x81D9;
        crc16Table[92] = 0x01C8;
        crc16Table[93] = 0x81CD;
        crc16Table[94] = 0x81C7;
        crc16Table[95] = 0x01C2;
        crc16Table[96] = 0x0140;
        crc16Table[97] = 0x8145;
        crc16Table[98] = 0x814F;
        crc16Table[99] = 0x014A;
        crc16Table[100] = 0x815B;
        crc16Table[101] = 0x015E;
        crc16Table[102] = 0x0154;
        crc16Table[103] = 0x8151;
        crc16Table[104] = 0x8173;
        crc16Table[105] = 0x0176;
        crc16Table[106] = 0x017C;
        crc16Table[107] = 0x8179;
        crc16Table[108] = 0x0168;
        crc16Table[109] = 0x816D;
        crc16Table[110] = 0x8167;
        crc16Table[111] = 0x0162;
        crc16Table[112] = 0x8123;
        crc16Table[113] = 0x0126;
        crc16Table[114] = 0x012C;
        crc16Table[115] = 0x8129;
        crc16Table[116] = 0x0138;
        crc16Table[117] = 0x813D;
        crc16Table[118] = 0x8137;
        crc16Table[119] = 0x0132;
        crc16Table[120] = 0x0110;
        crc16Table[121] = 0x8115;
        crc16Table[122] = 0x811F;
        crc16Table[123] = 0x011A;
        crc16Table[124] = 0x810B;
        crc16Table[125] = 0x010E;
        crc16Table[126] = 0x0104;
        crc16Table[127] = 0x8101;
        crc16Table[128] = 0x8303;
        crc16Table[129] = 0x0306;
        crc16Table[130] = 0x030C;
        crc16Table[131] = 0x8309;
        crc16Table[132] = 0x0318;
        crc16Table[133] = 0x831D;
        crc16Table[134] = 0x8317;
        crc16Table[135] = 0x0312;
        crc16Table[136] = 0x0330;
        crc16Table[137] = 0x8335;
        crc16Table[138] = 0x833F;
        crc16Table[139] = 0x033A;
        crc16Table[140] = 0x832B;
        crc16Table[141] = 0x032E;
        crc16Table[142] = 0x0324;
        crc16Table[143] = 0x8321;
        crc16Table[144] = 0x0360;
        crc16Table[145] = 0x8365;
        crc16Table[146] = 0x836F;
        crc16Table[147] = 0x036A;
        crc16Table[148] = 0x837B;
        crc16Table[149] = 0x037E;
        crc16Table[150] = 0x0374;
        crc16Table[151] = 0x8371;
        crc16Table[152] = 0x8353;
        crc16Table[153] = 0x0356;
        crc16Table[154] = 0x035C;
        crc16Table[155] = 0x8359;
        crc16Table[156] = 0x0348;
        crc16Table[157] = 0x834D;
        crc16Table[158] = 0x8347;
        crc16Table[159] = 0x0342;
        crc16Table[160] = 0x03C0;
        crc16Table[161] = 0x83C5;
        crc16Table[162] = 0x83CF;
        crc16Table[163] = 0x03CA;
        crc16Table[164] = 0x83DB;
        crc16Table[165] = 0x03DE;
        crc16Table[166] = 0x03D4;
        crc16Table[167] = 0x83D1;
        crc16Table[168] = 0x83F3;
        crc16Table[169] = 0x03F6;
        crc16Table[170] = 0x03FC;
        crc16Table[171] = 0x83F9;
        crc16Table[172] = 0x03E8;
        crc16Table[173] = 0x83ED;
        crc16Table[174] = 0x83E7;
        crc16Table[175] = 0x03E2;
        crc16Table[176] = 0x83A3;
        crc16Table[177] = 0x03A6;
        crc16Table[178] = 0x03AC;
        crc16Table[179] = 0x83A9;
        crc16Table[180] = 0x03B8;
        crc16Table[181] = 0x83BD;
        crc16Table[182] = 0x83B7;
        crc16Table[183] = 0x03B2;
        crc16Table[184] = 0x0390;
        crc16Table[185] = 0x8395;
        crc16Table[186] = 0x839F;
        crc16Table[187] = 0x039A;
        crc16Table[188] = 0x838B;
        crc16Table[189] = 0x038E;
        crc16Table[190] = 0x0384;
        crc16Table[191] = 0x8381;
        crc16Table[192] = 0x0280;
        crc16Table[193] = 0x8285;
        crc16Table[194] = 0x828F;
        crc16Table[195] = 0x028A;
        crc16Table[196] = 0x829B;
        crc16Table[197] = 0x029E;
        crc16Table[198] = 0x0294;
        crc16Table[199] = 0x8291;
        crc16Table[200] = 0x82B3;
        crc16Table[201] = 0x02B6;
        crc16Table[202] = 0x02BC;
        crc16Table[203] = 0x82B9;
        crc16Table[204] = 0x02A8;
        crc16Table[205] = 0x82AD;
        crc16Table[206] = 0x82A7;
        crc16Table[207] = 0x02A2;
        crc16Table[208] = 0x82E3;
        crc16Table[209] = 0x02E6;
        crc16Table[210] = 0x02EC;
        crc16Table[211] = 0x82E9;
        crc16Table[212] = 0x02F8;
        crc16Table[213] = 0x82FD;
        crc16Table[214] = 0x82F7;
        crc16Table[215] = 0x02F2;
        crc16Table[216] = 0x02D0;
        crc16Table[217] = 0x82D5;
        crc16Table[218] = 0x82DF;
        crc16Table[219] = 0x02DA;
        crc16Table[220] = 0x82CB;
        crc16Table[221] = 0x02CE;
        crc16Table[222] = 0x02C4;
        crc16Table[223] = 0x82C1;
        crc16Table[224] = 0x8243;
        crc16Table[225] = 0x0246;
        crc16Table[226] = 0x024C;
        crc16Table[227] = 0x8249;
        crc16Table[228] = 0x0258;
        crc16Table[229] = 0x825D;
        crc16Table[230] = 0x8257;
        crc16Table[231] = 0x0252;
        crc16Table[232] = 0x0270;
        crc16Table[233] = 0x8275;
        crc16Table[234] = 0x827F;
        crc16Table[235] = 0x027A;
        crc16Table[236] = 0x826B;
        crc16Table[237] = 0x026E;
        crc16Table[238] = 0x0264;
        crc16Table[239] = 0x8261;
        crc16Table[240] = 0x0220;
        crc16Table[241] = 0x8225;
        crc16Table[242] = 0x822F;
        crc16Table[243] = 0x022A;
        crc16Table[244] = 0x823B;
        crc16Table[245] = 0x023E;
        crc16Table[246] = 0x0234;
        crc16Table[247] = 0x8231;
        crc16Table[248] = 0x8213;
        crc16Table[249] = 0x0216;
        crc16Table[250] = 0x021C;
        crc16Table[251] = 0x8219;
        crc16Table[252] = 0x0208;
        crc16Table[253] = 0x820D;
        crc16Table[254] = 0x8207;
        crc16Table[255] = 0x0202;
    }

    /**
     * Runs one iteration of the crc16 loop for a single byte and returns the new accumulator,
     * always in 0..0xFFFF. Start with accumulator 0 and pass each returned value back in for the
     * next byte. The final value then equals crc16 over the same bytes, so data can be checksummed
     * as it arrives instead of from a complete array. Note the parameter order: the byte comes
     * first and the running accumulator second.
     */
    static int crc16Step(int data, int accumulator) {
        // The high byte of the accumulator is XORed with the incoming byte, so the byte is
        // processed most significant bit first. data is not masked here: a sign-extended negative
        // byte sets high bits, but the & 0xFF on the lookup keeps only the low 8 bits, and those
        // are the same as the unsigned byte's.
        int index = (accumulator >>> 8) ^ data;
        // Shift binds tighter than &, so the expression is (accumulator << 8) & 0xFFFF. This drops
        // the byte just consumed and keeps 16 bits. Example: accumulator 0x8005 and data 0x00 give
        // index 0x80, and (0x0500 ^ crc16Table[128] = 0x8303) yields 0x8603.
        return (accumulator << 8 & 0xFFFF) ^ crc16Table[index & 0xFF];
    }

    /**
     * Returns the CRC-8 of buffer[0..length-1] as an int in 0..255. If length is zero or negative
     * the loop never runs and the result is 0, even when buffer is null. A length larger than
     * buffer.length throws ArrayIndexOutOfBoundsException once i reaches the end of the array, and
     * a null buffer with a positive length throws NullPointerException. Bytes past length are
     * ignored, so a partly filled buffer can be passed along with its count.
     */
    static int crc8(byte[] buffer, int length) {
        // The accumulator starts at zero and the result is returned without a final XOR, so an
        // empty input and an all-zero input both give 0.
        int accumulator = 0x0000;
        for (int i = 0; i < length; i++) {
            // Java bytes are signed, and the & 0xFF turns a byte such as -1 into 255. Without it
            // the XOR would give a negative index and the lookup would throw. Because the
            // accumulator is already in 0..255, the index is too.
            int index = accumulator ^ (buffer[i] & 0xFF);
            // The lookup alone produces the new accumulator; for an 8-bit CRC nothing is left over
            // after the shift. Example for bytes {0x01, 0x02}: the first index is 0 ^ 0x01 = 1,
            // giving crc8Table[1] = 0x07; the second index is 0x07 ^ 0x02 = 5, giving crc8Table[5]
            // = 0x1B, which is returned.
            accumulator = crc8Table[index];
        }
        // The value is returned exactly as the last lookup left it, with no reflection and no
        // final XOR.
        return accumulator;
    }

    /**
     * Returns the CRC-16 of buffer[0..length-1] as an int in 0..0xFFFF. The inputs behave as in
     * crc8: a length of zero or less gives 0, and a length beyond the array throws once the end is
     * reached. Each iteration does the same computation as crc16Step, so the two give identical
     * results for the same bytes.
     */
    static int crc16(byte[] buffer, int length) {
        int accumulator = 0x0000;
        for (int i = 0; i < length; i++) {
            // buffer[i] is used without masking. A negative byte sign-extends to a negative int,
            // but only the low 8 bits of index are used on the next line, and those bits match the
            // unsigned byte. The & 0xFF is therefore what keeps the table index in 0..255.
            int index = (accumulator >>> 8) ^ buffer[i];
            // The final & 0xFFFF removes the bits shifted above 16, so the accumulator's high byte
            // is always the next byte to fold in. Example for bytes {0x01, 0x00}: the first step
            // gives index 1 and accumulator 0x8005. The second step gives index 0x80, and then
            // (0x800500 ^ 0x8303) & 0xFFFF = 0x8603.
            accumulator = ((accumulator << 8) ^ crc16Table[index & 0xFF]) & 0xFFFF;
        }
        // The accumulator is returned as it is, with no final XOR, so the result for bytes {0x01}
        // is 0x8005, which is crc16Table[1] itself.
        return accumulator;
    }
}
