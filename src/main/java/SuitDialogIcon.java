/*
 * Draws one of four fixed 32-by-32 two-colour icons inside a panel. A static initializer fills
 * four int bitmaps when the class loads. The first time an instance receives addNotify while any
 * cached image is still null, prepareImages turns each bitmap into an Image. It uses the
 * ColorScheme background and text colours and stores each result in a static field shared by all
 * instances. addNotify then picks the image matching the constructor's type, and paint draws it at
 * the panel's top-left corner, with both reported sizes fixed at the icon size.
 */
import graphics.ColorScheme;
import graphics.DecRedrawablePanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;

class SuitDialogIcon extends DecRedrawablePanel {

  /**
   * Icon kinds passed to the constructor and to getImage. The same values 0 to 3 are reused as
   * MediaTracker IDs in prepareImages, so each icon is waited on under its own ID.
   */
  public final static int ERROR           = 0;
  public final static int WARNING         = 1;
  public final static int INFORMATIONAL   = 2;
  public final static int YESNO           = 3;

  /**
   * Edge length in pixels of each square icon. It sets the bitmap layout, the MemoryImageSource
   * width, height and scan length, and the reported component size.
   */
  public final static int SIZE            = 32;
  /**
   * 1024 entries per bitmap. Pixel (row, column) lives at index row*SIZE + column, so index 47 is
   * row 1, column 15, and index 1008 is row 31, column 16.
   */
  private final static int SIZE_SQUARED   = SIZE*SIZE;

  // SIZE x SIZE bitmaps, row by row; 1 marks a foreground pixel
  private final static int[] errorArray;
  private final static int[] warningArray;
  private final static int[] informationalArray;
  private final static int[] yesnoArray;

  /**
   * Built images shared by every instance and filled once by prepareImages. They stay null until
   * some instance's addNotify has run, and getImage needs them to be non-null.
   */
  private static Image errorImage;
  private static Image warningImage;
  private static Image infoImage;
  private static Image yesnoImage;

  static {

    // Each bitmap starts all zero from array allocation, so only the listed indices become
    // foreground and any index left out stays background. Every index must stay below
    // SIZE_SQUARED; otherwise the static initializer throws and class loading fails with an
    // ExceptionInInitializerError.
    errorArray = new int[SIZE_SQUARED];
    errorArray[12] = errorArray[ 13] = errorArray[ 14] = errorArray[ 15] = errorArray[ 16] = errorArray[ 17] = errorArray[ 18] = errorArray[ 19] = 1;
    errorArray[41] = errorArray[ 42] = errorArray[ 43] = errorArray[ 44] = errorArray[ 45] = errorArray[ 46] = 1;
    errorArray[49] = errorArray[ 50] = errorArray[ 51] = errorArray[ 52] = errorArray[ 53] = errorArray[ 54] = 1;
    errorArray[72] = errorArray[ 73] = errorArray[ 74] = 1;
    errorArray[85] = errorArray[ 86] = errorArray[ 87] = 1;
    errorArray[101] = errorArray[102] = errorArray[103] = errorArray[104] = errorArray[105] = 1;
    errorArray[118] = errorArray[119] = errorArray[120] = errorArray[121] = 1;
    errorArray[133] = errorArray[134] = errorArray[135] = errorArray[136] = 1;
    errorArray[153] = errorArray[154] = 1;
    errorArray[164] = errorArray[165] = errorArray[167] = errorArray[168] = 1;
    errorArray[186] = errorArray[187] = errorArray[195] = errorArray[196] = 1;
    errorArray[200] = errorArray[201] = errorArray[219] = errorArray[220] = 1;
    errorArray[227] = errorArray[228] = 1;
    errorArray[232] = errorArray[233] = errorArray[251] = errorArray[252] = 1;
    errorArray[258] = errorArray[259] = errorArray[265] = errorArray[266] = 1;
    errorArray[284] = errorArray[285] = errorArray[289] = errorArray[290] = 1;
    errorArray[298] = errorArray[299] = errorArray[317] = errorArray[318] = 1;
    errorArray[321] = errorArray[322] = errorArray[331] = errorArray[332] = 1;
    errorArray[349] = errorArray[350] = errorArray[353] = errorArray[354] = errorArray[364] = errorArray[365] = 1;
    errorArray[381] = errorArray[382] = errorArray[384] = errorArray[385] = 1;
    errorArray[396] = errorArray[397] = errorArray[414] = errorArray[415] = 1;
    errorArray[416] = errorArray[417] = errorArray[429] = errorArray[430] = 1;
    errorArray[446] = errorArray[447] = errorArray[448] = errorArray[449] = 1;
    errorArray[462] = errorArray[463] = errorArray[478] = errorArray[479] = 1;
    errorArray[480] = errorArray[481] = errorArray[495] = errorArray[496] = 1;
    errorArray[510] = errorArray[511] = errorArray[512] = errorArray[513] = errorArray[528] = errorArray[529] = 1;
    errorArray[542] = errorArray[543] = errorArray[544] = errorArray[545] = 1;
    errorArray[561] = errorArray[562] = errorArray[574] = errorArray[575] = 1;
    errorArray[576] = errorArray[577] = errorArray[594] = errorArray[595] = 1;
    errorArray[606] = errorArray[607] = errorArray[608] = errorArray[609] = errorArray[627] = errorArray[628] = 1;
    errorArray[638] = errorArray[639] = errorArray[641] = errorArray[642] = 1;
    errorArray[660] = errorArray[661] = errorArray[669] = errorArray[670] = errorArray[673] = errorArray[674] = 1;
    errorArray[693] = errorArray[694] = errorArray[701] = errorArray[702] = errorArray[705] = errorArray[706] = 1;
    errorArray[726] = errorArray[727] = errorArray[733] = errorArray[734] = errorArray[738] = errorArray[739] = 1;
    errorArray[759] = errorArray[760] = errorArray[764] = errorArray[765] = errorArray[771] = errorArray[772] = 1;
    errorArray[792] = errorArray[793] = errorArray[795] = errorArray[796] = errorArray[803] = errorArray[804] = 1;
    errorArray[824] = errorArray[825] = errorArray[827] = errorArray[828] = errorArray[836] = errorArray[837] = 1;
    errorArray[857] = errorArray[858] = errorArray[859] = errorArray[869] = errorArray[870] = 1;
    errorArray[888] = errorArray[889] = errorArray[890] = errorArray[902] = errorArray[903] = errorArray[904] = 1;
    errorArray[919] = errorArray[920] = errorArray[921] = errorArray[936] = errorArray[937] = errorArray[938] = 1;
    errorArray[949] = errorArray[950] = errorArray[951] = 1;
    errorArray[969] = errorArray[970] = errorArray[971] = errorArray[972] = errorArray[973] = errorArray[974] = 1;
    errorArray[977] = errorArray[978] = errorArray[979] = errorArray[980] = errorArray[981] = errorArray[982] = 1;
    errorArray[1004] = errorArray[1005] = errorArray[1006] = errorArray[1007] = errorArray[1008] = errorArray[1009] = errorArray[1010] = errorArray[1011] = 1;
    
    // Same layout as errorArray: each statement sets foreground pixels, and the row is index /
    // SIZE. For example, 78 to 82 all fall in row 2, columns 14 to 18.
    warningArray = new int[SIZE_SQUARED];
    warningArray[47] = warningArray[48] = warningArray[49] = 1;
    warningArray[78] = warningArray[79] = warningArray[80] = warningArray[81] = warningArray[82] = 1;
    warningArray[109] = warningArray[110] = warningArray[111] = warningArray[112] = warningArray[113] = warningArray[114] = warningArray[115] = 1;
    warningArray[141] = warningArray[142] = warningArray[143] = warningArray[144] = warningArray[145] = warningArray[146] = warningArray[147] = 1;
    warningArray[172] = warningArray[173] = warningArray[174] = warningArray[175] = warningArray[176] = warningArray[177] = warningArray[178] = warningArray[179] = warningArray[180] = 1;
    warningArray[204] = warningArray[205] = warningArray[206] = warningArray[207] = warningArray[208] = warningArray[209] = warningArray[210] = warningArray[211] = warningArray[212] = 1;
    warningArray[236] = warningArray[237] = warningArray[238] = warningArray[239] = warningArray[240] = warningArray[241] = warningArray[242] = warningArray[243] = warningArray[244] = 1;
    warningArray[267] = warningArray[268] = warningArray[269] = warningArray[270] = warningArray[271] = warningArray[272] = warningArray[273] = warningArray[274] = warningArray[275] = warningArray[276] = warningArray[277] = 1;
    warningArray[299] = warningArray[300] = warningArray[301] = warningArray[302] = warningArray[303] = warningArray[304] = warningArray[305] = warningArray[306] = warningArray[307] = warningArray[308] = warningArray[309] = 1;
    warningArray[331] = warningArray[332] = warningArray[333] = warningArray[334] = warningArray[335] = warningArray[336] = warningArray[337] = warningArray[338] = warningArray[339] = warningArray[340] = warningArray[341] = 1;
    warningArray[363] = warningArray[364] = warningArray[365] = warningArray[366] = warningArray[367] = warningArray[368] = warningArray[369] = warningArray[370] = warningArray[371] = warningArray[372] = warningArray[373] = 1;
    warningArray[395] = warningArray[396] = warningArray[397] = warningArray[398] = warningArray[399] = warningArray[400] = warningArray[401] = warningArray[402] = warningArray[403] = warningArray[404] = warningArray[405] = 1;
    warningArray[427] = warningArray[428] = warningArray[429] = warningArray[430] = warningArray[431] = warningArray[432] = warningArray[433] = warningArray[434] = warningArray[435] = warningArray[436] = warningArray[437] = 1;
    warningArray[459] = warningArray[460] = warningArray[461] = warningArray[462] = warningArray[463] = warningArray[464] = warningArray[465] = warningArray[466] = warningArray[467] = warningArray[468] = warningArray[469] = 1;
    warningArray[491] = warningArray[492] = warningArray[493] = warningArray[494] = warningArray[495] = warningArray[496] = warningArray[497] = warningArray[498] = warningArray[499] = warningArray[500] = warningArray[501] = 1;
    warningArray[523] = warningArray[524] = warningArray[525] = warningArray[526] = warningArray[527] = warningArray[528] = warningArray[529] = warningArray[530] = warningArray[531] = warningArray[532] = warningArray[533] = 1;
    warningArray[555] = warningArray[556] = warningArray[557] = warningArray[558] = warningArray[559] = warningArray[560] = warningArray[561] = warningArray[562] = warningArray[563] = warningArray[564] = warningArray[565] = 1;
    warningArray[588] = warningArray[589] = warningArray[590] = warningArray[591] = warningArray[592] = warningArray[593] = warningArray[594] = warningArray[595] = warningArray[596] = 1;
    warningArray[620] = warningArray[621] = warningArray[622] = warningArray[623] = warningArray[624] = warningArray[625] = warningArray[626] = warningArray[627] = warningArray[628] = 1;
    warningArray[652] = warningArray[653] = warningArray[654] = warningArray[655] = warningArray[656] = warningArray[657] = warningArray[658] = warningArray[659] = warningArray[660] = 1;
    warningArray[685] = warningArray[686] = warningArray[687] = warningArray[688] = warningArray[689] = warningArray[690] = warningArray[691] = 1;
    warningArray[717] = warningArray[718] = warningArray[719] = warningArray[720] = warningArray[721] = warningArray[722] = warningArray[723] = 1;
    warningArray[750] = warningArray[751] = warningArray[752] = warningArray[753] = warningArray[754] = 1;
    warningArray[783] = warningArray[784] = warningArray[785] = 1;
    warningArray[848] = 1;
    warningArray[879] = warningArray[880] = warningArray[881] = 1;
    warningArray[910] = warningArray[911] = warningArray[912] = warningArray[913] = warningArray[914] = 1;
    warningArray[942] = warningArray[943] = warningArray[944] = warningArray[945] = warningArray[946] = 1;
    warningArray[975] = warningArray[976] = warningArray[977] = 1;
    warningArray[1008] = 1;

    // Indices not named in any statement, such as those between 144 and 203, remain zero and are
    // drawn in the background colour.
    informationalArray = new int[SIZE_SQUARED];
    informationalArray[47] = informationalArray[48] = 1;
    informationalArray[78] = informationalArray[79] = informationalArray[80] = informationalArray[81] = 1;
    informationalArray[110] = informationalArray[111] = informationalArray[112] = informationalArray[113] = 1;
    informationalArray[143] = informationalArray[144] = 1;
    informationalArray[203] = informationalArray[204] = informationalArray[205] = informationalArray[206] = informationalArray[207] = informationalArray[208] = informationalArray[209] = informationalArray[210] = 1;
    informationalArray[235] = informationalArray[236] = informationalArray[237] = informationalArray[238] = informationalArray[239] = informationalArray[240] = informationalArray[241] = informationalArray[242] = 1;
    informationalArray[267] = informationalArray[268] = informationalArray[269] = informationalArray[270] = informationalArray[271] = informationalArray[272] = informationalArray[273] = informationalArray[274] = 1;
    informationalArray[302] = informationalArray[303] = informationalArray[304] = informationalArray[305] = informationalArray[306] = 1;
    informationalArray[334] = informationalArray[335] = informationalArray[336] = informationalArray[337] = informationalArray[338] = 1;
    informationalArray[366] = informationalArray[367] = informationalArray[368] = informationalArray[369] = informationalArray[370] = 1;
    informationalArray[398] = informationalArray[399] = informationalArray[400] = informationalArray[401] = informationalArray[402] = 1;
    informationalArray[430] = informationalArray[431] = informationalArray[432] = informationalArray[433] = informationalArray[434] = 1;
    informationalArray[462] = informationalArray[463] = informationalArray[464] = informationalArray[465] = informationalArray[466] = 1;
    informationalArray[494] = informationalArray[495] = informationalArray[496] = informationalArray[497] = informationalArray[498] = 1;
    informationalArray[526] = informationalArray[527] = informationalArray[528] = informationalArray[529] = informationalArray[530] = 1;
    informationalArray[558] = informationalArray[559] = informationalArray[560] = informationalArray[561] = informationalArray[562] = 1;
    informationalArray[590] = informationalArray[591] = informationalArray[592] = informationalArray[593] = informationalArray[594] = 1;
    informationalArray[622] = informationalArray[623] = informationalArray[624] = informationalArray[625] = informationalArray[626] = 1;
    informationalArray[654] = informationalArray[655] = informationalArray[656] = informationalArray[657] = informationalArray[658] = 1;
    informationalArray[686] = informationalArray[687] = informationalArray[688] = informationalArray[689] = informationalArray[690] = 1;
    informationalArray[718] = informationalArray[719] = informationalArray[720] = informationalArray[721] = informationalArray[722] = 1;
    informationalArray[750] = informationalArray[751] = informationalArray[752] = informationalArray[753] = informationalArray[754] = 1;
    informationalArray[782] = informationalArray[783] = informationalArray[784] = informationalArray[785] = informationalArray[786] = 1;
    informationalArray[814] = informationalArray[815] = informationalArray[816] = informationalArray[817] = informationalArray[818] = 1;
    informationalArray[846] = informationalArray[847] = informationalArray[848] = informationalArray[849] = informationalArray[850] = 1;
    informationalArray[874] = informationalArray[875] = informationalArray[876] = informationalArray[877] = informationalArray[878] = informationalArray[879] = informationalArray[880] = informationalArray[881] = informationalArray[882] = informationalArray[883] = informationalArray[884] = informationalArray[885] = informationalArray[886] = 1;
    informationalArray[906] = informationalArray[907] = informationalArray[908] = informationalArray[909] = informationalArray[910] = informationalArray[911] = informationalArray[912] = informationalArray[913] = informationalArray[914] = informationalArray[915] = informationalArray[916] = informationalArray[917] = informationalArray[918] = 1;
    informationalArray[938] = informationalArray[939] = informationalArray[940] = informationalArray[941] = informationalArray[942] = informationalArray[943] = informationalArray[944] = informationalArray[945] = informationalArray[946] = informationalArray[947] = informationalArray[948] = informationalArray[949] = informationalArray[950] = 1;
    informationalArray[970] = informationalArray[971] = informationalArray[972] = informationalArray[973] = informationalArray[974] = informationalArray[975] = informationalArray[976] = informationalArray[977] = informationalArray[978] = informationalArray[979] = informationalArray[980] = informationalArray[981] = informationalArray[982] = 1;

    // Only the value 1 is written here, but prepareImages treats any non-zero entry as foreground,
    // so a different non-zero marker would draw the same.
    yesnoArray = new int[SIZE_SQUARED];
    yesnoArray[10] = yesnoArray[11] = yesnoArray[12] = yesnoArray[13] = yesnoArray[14] = yesnoArray[15] = yesnoArray[16] = yesnoArray[17] = yesnoArray[18] = 1;
    yesnoArray[40] = yesnoArray[41] = yesnoArray[42] = yesnoArray[43] = yesnoArray[44] = yesnoArray[45] = yesnoArray[46] = yesnoArray[47] = yesnoArray[48] = yesnoArray[49] = yesnoArray[50] = yesnoArray[51] = yesnoArray[52] = 1;
    yesnoArray[71] = yesnoArray[72] = yesnoArray[73] = yesnoArray[74] = yesnoArray[75] = yesnoArray[76] = yesnoArray[77] = yesnoArray[78] = yesnoArray[79] = yesnoArray[80] = yesnoArray[81] = yesnoArray[82] = yesnoArray[83] = yesnoArray[84] = yesnoArray[85] = 1;
    yesnoArray[102] = yesnoArray[103] = yesnoArray[104] = yesnoArray[105] = yesnoArray[106] = yesnoArray[107] = yesnoArray[108] = yesnoArray[109] = yesnoArray[110] = yesnoArray[111] = yesnoArray[112] = yesnoArray[113] = yesnoArray[114] = yesnoArray[115] = yesnoArray[116] = yesnoArray[117] = yesnoArray[118] = 1;
    yesnoArray[134] = yesnoArray[135] = yesnoArray[136] = yesnoArray[137] = yesnoArray[138] = yesnoArray[139] = 1;
    yesnoArray[145] = yesnoArray[146] = yesnoArray[147] = yesnoArray[148] = yesnoArray[149] = yesnoArray[150] = 1;
    yesnoArray[165] = yesnoArray[166] = yesnoArray[167] = yesnoArray[168] = yesnoArray[169] = 1;
    yesnoArray[178] = yesnoArray[179] = yesnoArray[180] = yesnoArray[181] = yesnoArray[182] = yesnoArray[183] = 1;
    yesnoArray[197] = yesnoArray[198] = yesnoArray[199] = yesnoArray[200] = yesnoArray[201] = 1;
    yesnoArray[211] = yesnoArray[212] = yesnoArray[213] = yesnoArray[214] = yesnoArray[215] = 1;
    yesnoArray[229] = yesnoArray[230] = yesnoArray[231] = yesnoArray[232] = 1;
    yesnoArray[243] = yesnoArray[244] = yesnoArray[245] = yesnoArray[246] = yesnoArray[247] = 1;
    yesnoArray[261] = yesnoArray[262] = yesnoArray[263] = yesnoArray[264] = 1;
    yesnoArray[276] = yesnoArray[277] = yesnoArray[278] = yesnoArray[279] = 1;
    yesnoArray[294] = yesnoArray[295] = yesnoArray[296] = 1;
    yesnoArray[308] = yesnoArray[309] = yesnoArray[310] = yesnoArray[311] = 1;
    yesnoArray[326] = yesnoArray[327] = yesnoArray[328] = 1;
    yesnoArray[339] = yesnoArray[340] = yesnoArray[341] = yesnoArray[342] = yesnoArray[343] = 1;
    yesnoArray[371] = yesnoArray[372] = yesnoArray[373] = yesnoArray[374] = 1;
    yesnoArray[402] = yesnoArray[403] = yesnoArray[404] = yesnoArray[405] = yesnoArray[406] = 1;
    yesnoArray[434] = yesnoArray[435] = yesnoArray[436] = yesnoArray[437] = yesnoArray[438] = 1;
    yesnoArray[465] = yesnoArray[466] = yesnoArray[467] = yesnoArray[468] = yesnoArray[469] = 1;
    yesnoArray[496] = yesnoArray[497] = yesnoArray[498] = yesnoArray[499] = yesnoArray[500] = yesnoArray[501] = 1;
    yesnoArray[527] = yesnoArray[528] = yesnoArray[529] = yesnoArray[530] = yesnoArray[531] = yesnoArray[532] = 1;
    yesnoArray[558] = yesnoArray[559] = yesnoArray[560] = yesnoArray[561] = yesnoArray[562] = yesnoArray[563] = 1;
    yesnoArray[590] = yesnoArray[591] = yesnoArray[592] = yesnoArray[593] = yesnoArray[594] = 1;
    yesnoArray[621] = yesnoArray[622] = yesnoArray[623] = yesnoArray[624] = yesnoArray[625] = yesnoArray[626] = 1;
    yesnoArray[653] = yesnoArray[654] = yesnoArray[655] = yesnoArray[656] = yesnoArray[657] = 1;
    yesnoArray[685] = yesnoArray[686] = yesnoArray[687] = yesnoArray[688] = yesnoArray[689] = 1;
    yesnoArray[717] = yesnoArray[718] = yesnoArray[719] = yesnoArray[720] = yesnoArray[721] = 1;
    yesnoArray[750] = yesnoArray[751] = yesnoArray[752] = 1;
    yesnoArray[814] = yesnoArray[815] = yesnoArray[816] = yesnoArray[817] = 1;
    yesnoArray[845] = yesnoArray[846] = yesnoArray[847] = yesnoArray[848] = yesnoArray[849] = yesnoArray[850] = 1;
    yesnoArray[877] = yesnoArray[878] = yesnoArray[879] = yesnoArray[880] = yesnoArray[881] = yesnoArray[882] = 1;
    yesnoArray[909] = yesnoArray[910] = yesnoArray[911] = yesnoArray[912] = yesnoArray[913] = yesnoArray[914] = 1;
    yesnoArray[941] = yesnoArray[942] = yesnoArray[943] = yesnoArray[944] = yesnoArray[945] = yesnoArray[946] = 1;
    yesnoArray[974] = yesnoArray[975] = yesnoArray[976] = yesnoArray[977] = 1;

    // The images start null on purpose: the null test in addNotify is what triggers building them.
    errorImage = warningImage = infoImage = yesnoImage = null;
  }

  /**
   * Expected to be ERROR, WARNING, INFORMATIONAL or YESNO. It is not checked until addNotify calls
   * setImage, which throws IllegalArgumentException for any other value.
   */
  private int type;
  /**
   * A single instance handed out by both size getters, so a caller that modifies the returned
   * Dimension changes what this panel reports afterwards.
   */
  private Dimension size = new Dimension(SIZE, SIZE);
  /**
   * The image drawn by paint. It stays null until addNotify has resolved the type, and until then
   * paint draws only what super.paint draws.
   */
  private Image image;

  /**
   * Only stores the type; no image is chosen yet, because the shared images are built from
   * addNotify.
   */
  public SuitDialogIcon(int type) {
    super(5, 2, 5, 5);
    this.type = type;
  }

  /**
   * super.addNotify runs before prepareImages, so the images and the MediaTracker are created on a
   * component that already has its peer.
   */
  public void addNotify() {
    super.addNotify();
    // The images are built only while at least one of them is null. Once all four exist, later
    // instances reuse them, so the colours stay at the values ColorScheme held when they were
    // first built.
    if (
      errorImage==null   || warningImage==null ||
      infoImage==null    || yesnoImage==null
    ) prepareImages();
    // Resolves the constructor's type now that the static images exist. An invalid type surfaces
    // here as an IllegalArgumentException thrown out of addNotify.
    setImage(type);
  }

  /**
   * Returns the shared image for the given kind from the static cache. Before any instance has run
   * addNotify all four images are null and every call ends in the exception, so callers need an
   * instance that has been attached first.
   */
  public Image getImage(int type)   throws IllegalArgumentException {
    switch (type) {
      case ERROR:  if (errorImage   != null) return errorImage;
      case WARNING:if (warningImage != null)return warningImage;
      case INFORMATIONAL:if (infoImage  != null)return infoImage;
      case YESNO:  if (yesnoImage   != null)return yesnoImage;
    }
    // Reached for values outside 0 to 3, for example -1 or 4, and when no usable cached image was
    // returned above.
    throw new IllegalArgumentException("Illegal dialog type" + type);
  }

  /**
   * Sets only the field; nothing here requests a repaint, so a call made after the panel is shown
   * appears on the next paint.
   */
  public final void setImage(int type) {
    image = getImage(type);
  }

  /**
   * Both size methods are final and return the fixed SIZE by SIZE dimension, whatever the
   * surrounding layout offers.
   */
  public final Dimension getMinimumSize() {
    return size;
  }

  public final Dimension getPreferredSize() {
    return size;
  }

  /**
   * The null check lets paint be called without a Graphics and return quietly. super.paint runs
   * first, then the icon is drawn over it at (0, 0) with this panel as image observer.
   */
  public void paint(Graphics g) {
    if (g==null) return;
    super.paint(g);
    if (image!=null) g.drawImage(image, 0, 0, this);
  }

  /**
   * Synchronized on this instance. Builds four images in the fixed order error, warning,
   * informational, yes/no from one reused pixel buffer, assigning each static field only after
   * that image's wait has finished.
   */
  private synchronized void prepareImages() {
    // The colours are read once per build. getRGB yields packed ARGB ints, which
    // MemoryImageSource, given no explicit ColorModel, reads in the default RGB model.
    int bgColor = ColorScheme.BACKGROUND.getRGB();
    int txtColor = ColorScheme.TEXTCOLOR.getRGB();
    // One tracker serves all four images, each registered under its own type ID.
    MediaTracker tracker = new MediaTracker(this);
    // One buffer of SIZE_SQUARED ints serves all four icons. Each loop overwrites every entry, so
    // no pixel from the previous icon remains.
    int[] pixels = new int[SIZE_SQUARED];

    // Maps each bitmap entry to a colour: 0 gives the background colour and every other value
    // gives the text colour. For example, errorArray[12] is 1, so pixel (0, 12) gets txtColor.
    for (int i=0; i<SIZE_SQUARED; i++) {
      if (errorArray[i]==0) pixels[i] = bgColor;
      else pixels[i] = txtColor;
    }
    // Offset 0 and scan length SIZE mean row r starts at pixels[r*SIZE], matching the bitmap
    // layout of index row*SIZE + column.
    Image image = createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
    // The type constant doubles as the tracker ID, so waitForID(ERROR) waits only on this image
    // and not on ones added later.
    tracker.addImage(image, ERROR);
    // Blocks until the tracker has finished with this image; only afterwards is the shared pixels
    // buffer refilled for the next icon.
    try { tracker.waitForID(ERROR); } catch (InterruptedException ex) {}
    // Assigned after the wait, so the field changes directly from null to the built image.
    errorImage = image;

    for (int i=0; i<SIZE_SQUARED; i++) {
      if (warningArray[i]==0) pixels[i] = bgColor;
      else pixels[i] = txtColor;
    }
    // Same steps as for the error icon, under the WARNING ID. The local image variable is reused,
    // but each static field keeps its own reference.
    image = createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
    tracker.addImage(image, WARNING);
    try { tracker.waitForID(WARNING); } catch (InterruptedException ex) {}
    warningImage = image;

    // Fills the buffer from informationalArray with the same 0-to-background, non-zero-to-text
    // rule.
    for (int i=0; i<SIZE_SQUARED; i++) {
      if (informationalArray[i]==0) pixels[i] = bgColor;
      else pixels[i] = txtColor;
    }
    image = createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
    tracker.addImage(image, INFORMATIONAL);
    try { tracker.waitForID(INFORMATIONAL); } catch (InterruptedException ex) {}
    infoImage = image;

    // The last icon reuses the buffer once more, filling it from yesnoArray.
    for (int i=0; i<SIZE_SQUARED; i++) {
      if (yesnoArray[i]==0) pixels[i] = bgColor;
      else pixels[i] = txtColor;
    }
    image = createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
    tracker.addImage(image, YESNO);
    try { tracker.waitForID(YESNO); } catch (InterruptedException ex) {}
    // The final assignment: once yesnoImage is set, all four fields are non-null and addNotify in
    // other instances skips the rebuild.
    yesnoImage = image;
  }
}
