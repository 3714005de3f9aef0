/*
 * Builds and runs a message dialog that shows a 32 by 32 monochrome icon beside a multi-line text
 * label, choosing title, modality, icon and visible buttons from one of four integer type
 * constants. The icons start as static 0/1 pixel tables filled in the static initializer; when the
 * dialog's peer is created, addNotify calls prepareImages, which turns each table into an Image in
 * the current ColorScheme colors and stores it in static fields shared by every instance. getImage
 * then picks the cached image for the instance's type and hands it to the nested DialogIcon panel,
 * which paints it. The constructor lays out the icon and label in the template's upper panel,
 * hides the apply button (and cancel unless the type is YESNO_DIALOG), packs and positions the
 * window, and actionPerformed hides the dialog after the template handles a button press.
 */
package graphics;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.image.MemoryImageSource;
import java.util.ResourceBundle;
import java.util.Vector;

//
//	MessageDialog.java
//

//	A dialog used to output a message as well as an icon (error/warning/message/yes-no)

public class MessageDialog extends DialogTemplate {
	/**
	 * The four type values 0 to 3 serve three roles: they select the case in the constructor and
	 * in getImage, their names are the resource keys looked up for the title, and prepareImages
	 * reuses them as MediaTracker IDs for the matching icon.
	 */
	public static final int ERROR_DIALOG   =	0;
	public static final int WARNING_DIALOG =	1;
	public static final int INFORMATIONAL_DIALOG    = 2;
	public static final int YESNO_DIALOG    = 3;

	/**
	 * Icons are square, so this is both the width and the height in pixels and also the row stride
	 * of each icon table.
	 */
	public static final int	SIZE = 32;				// icon size
	private static final int SIZE_SQUARED = SIZE*SIZE;		// used for iterating over the icon pixels

	// arrays with the shape of the icons
	private static int[] errorArray = new int[SIZE_SQUARED];
	/**
	 * Like errorArray, each table holds SIZE_SQUARED = 1024 cells in row-major order, all zero by
	 * Java default until the static initializer sets some to 1.
	 */
	private static int[] warningArray = new int[SIZE_SQUARED];
	private static int[] informationalArray = new int[SIZE_SQUARED];
	private static int[] yesnoArray = new int[SIZE_SQUARED];

	// define the actual icons
	static {
		// Only cells set to 1 are drawn in the text color; every other cell stays 0 and becomes
		// background. Index i lies at row i / SIZE and column i % SIZE, so 1011 is row 31, column
		// 19.
		errorArray[12] = 1;
		errorArray[13] = 1;
		errorArray[14] = 1;
		errorArray[15] = 1;
		errorArray[16] = 1;
		errorArray[17] = 1;
		errorArray[18] = 1;
		errorArray[19] = 1;
		errorArray[41] = 1;
		errorArray[42] = 1;
		errorArray[43] = 1;
		errorArray[44] = 1;
		errorArray[45] = 1;
		errorArray[46] = 1;
		errorArray[49] = 1;
		errorArray[50] = 1;
		errorArray[51] = 1;
		errorArray[52] = 1;
		errorArray[53] = 1;
		errorArray[54] = 1;
		errorArray[72] = 1;
		errorArray[73] = 1;
		errorArray[74] = 1;
		errorArray[85] = 1;
		errorArray[86] = 1;
		errorArray[87] = 1;
		errorArray[101] = 1;
		errorArray[102] = 1;
		errorArray[103] = 1;
		errorArray[104] = 1;
		errorArray[105] = 1;
		errorArray[118] = 1;
		errorArray[119] = 1;
		errorArray[120] = 1;
		errorArray[121] = 1;
		errorArray[133] = 1;
		errorArray[134] = 1;
		errorArray[135] = 1;
		errorArray[136] = 1;
		errorArray[153] = 1;
		errorArray[154] = 1;
		errorArray[164] = 1;
		errorArray[165] = 1;
		errorArray[167] = 1;
		errorArray[168] = 1;
		errorArray[186] = 1;
		errorArray[187] = 1;
		errorArray[195] = 1;
		errorArray[196] = 1;
		errorArray[200] = 1;
		errorArray[201] = 1;
		errorArray[219] = 1;
		errorArray[220] = 1;
		errorArray[227] = 1;
		errorArray[228] = 1;
		errorArray[232] = 1;
		errorArray[233] = 1;
		errorArray[251] = 1;
		errorArray[252] = 1;
		errorArray[258] = 1;
		errorArray[259] = 1;
		errorArray[265] = 1;
		errorArray[266] = 1;
		errorArray[284] = 1;
		errorArray[285] = 1;
		errorArray[289] = 1;
		errorArray[290] = 1;
		errorArray[298] = 1;
		errorArray[299] = 1;
		errorArray[317] = 1;
		errorArray[318] = 1;
		errorArray[321] = 1;
		errorArray[322] = 1;
		errorArray[331] = 1;
		errorArray[332] = 1;
		errorArray[349] = 1;
		errorArray[350] = 1;
		errorArray[353] = 1;
		errorArray[354] = 1;
		errorArray[364] = 1;
		errorArray[365] = 1;
		errorArray[381] = 1;
		errorArray[382] = 1;
		errorArray[384] = 1;
		errorArray[385] = 1;
		errorArray[396] = 1;
		errorArray[397] = 1;
		errorArray[414] = 1;
		errorArray[415] = 1;
		errorArray[416] = 1;
		errorArray[417] = 1;
		errorArray[429] = 1;
		errorArray[430] = 1;
		errorArray[446] = 1;
		errorArray[447] = 1;
		errorArray[448] = 1;
		errorArray[449] = 1;
		errorArray[462] = 1;
		errorArray[463] = 1;
		errorArray[478] = 1;
		errorArray[479] = 1;
		errorArray[480] = 1;
		errorArray[481] = 1;
		errorArray[495] = 1;
		errorArray[496] = 1;
		errorArray[510] = 1;
		errorArray[511] = 1;
		errorArray[512] = 1;
		errorArray[513] = 1;
		errorArray[528] = 1;
		errorArray[529] = 1;
		errorArray[542] = 1;
		errorArray[543] = 1;
		errorArray[544] = 1;
		errorArray[545] = 1;
		errorArray[561] = 1;
		errorArray[562] = 1;
		errorArray[574] = 1;
		errorArray[575] = 1;
		errorArray[576] = 1;
		errorArray[577] = 1;
		errorArray[594] = 1;
		errorArray[595] = 1;
		errorArray[606] = 1;
		errorArray[607] = 1;
		errorArray[608] = 1;
		errorArray[609] = 1;
		errorArray[627] = 1;
		errorArray[628] = 1;
		errorArray[638] = 1;
		errorArray[639] = 1;
		errorArray[641] = 1;
		errorArray[642] = 1;
		errorArray[660] = 1;
		errorArray[661] = 1;
		errorArray[669] = 1;
		errorArray[670] = 1;
		errorArray[673] = 1;
		errorArray[674] = 1;
		errorArray[693] = 1;
		errorArray[694] = 1;
		errorArray[701] = 1;
		errorArray[702] = 1;
		errorArray[705] = 1;
		errorArray[706] = 1;
		errorArray[726] = 1;
		errorArray[727] = 1;
		errorArray[733] = 1;
		errorArray[734] = 1;
		errorArray[738] = 1;
		errorArray[739] = 1;
		errorArray[759] = 1;
		errorArray[760] = 1;
		errorArray[764] = 1;
		errorArray[765] = 1;
		errorArray[771] = 1;
		errorArray[772] = 1;
		errorArray[792] = 1;
		errorArray[793] = 1;
		errorArray[795] = 1;
		errorArray[796] = 1;
		errorArray[803] = 1;
		errorArray[804] = 1;
		errorArray[824] = 1;
		errorArray[825] = 1;
		errorArray[827] = 1;
		errorArray[828] = 1;
		errorArray[836] = 1;
		errorArray[837] = 1;
		errorArray[857] = 1;
		errorArray[858] = 1;
		errorArray[859] = 1;
		errorArray[869] = 1;
		errorArray[870] = 1;
		errorArray[888] = 1;
		errorArray[889] = 1;
		errorArray[890] = 1;
		errorArray[902] = 1;
		errorArray[903] = 1;
		errorArray[904] = 1;
		errorArray[919] = 1;
		errorArray[920] = 1;
		errorArray[921] = 1;
		errorArray[936] = 1;
		errorArray[937] = 1;
		errorArray[938] = 1;
		errorArray[949] = 1;
		errorArray[950] = 1;
		errorArray[951] = 1;
		errorArray[969] = 1;
		errorArray[970] = 1;
		errorArray[971] = 1;
		errorArray[972] = 1;
		errorArray[973] = 1;
		errorArray[974] = 1;
		errorArray[977] = 1;
		errorArray[978] = 1;
		errorArray[979] = 1;
		errorArray[980] = 1;
		errorArray[981] = 1;
		errorArray[982] = 1;
		errorArray[1004] = 1;
		errorArray[1005] = 1;
		errorArray[1006] = 1;
		errorArray[1007] = 1;
		errorArray[1008] = 1;
		errorArray[1009] = 1;
		errorArray[1010] = 1;
		errorArray[1011] = 1;

		// The warning table is filled the same way as the error table, with no cells shared
		// between the tables' storage, so each array can be changed on its own.
		warningArray[47] = 1;
		warningArray[48] = 1;
		warningArray[49] = 1;
		warningArray[78] = 1;
		warningArray[79] = 1;
		warningArray[80] = 1;
		warningArray[81] = 1;
		warningArray[82] = 1;
		warningArray[109] = 1;
		warningArray[110] = 1;
		warningArray[111] = 1;
		warningArray[112] = 1;
		warningArray[113] = 1;
		warningArray[114] = 1;
		warningArray[115] = 1;
		warningArray[141] = 1;
		warningArray[142] = 1;
		warningArray[143] = 1;
		warningArray[144] = 1;
		warningArray[145] = 1;
		warningArray[146] = 1;
		warningArray[147] = 1;
		warningArray[172] = 1;
		warningArray[173] = 1;
		warningArray[174] = 1;
		warningArray[175] = 1;
		warningArray[176] = 1;
		warningArray[177] = 1;
		warningArray[178] = 1;
		warningArray[179] = 1;
		warningArray[180] = 1;
		warningArray[204] = 1;
		warningArray[205] = 1;
		warningArray[206] = 1;
		warningArray[207] = 1;
		warningArray[208] = 1;
		warningArray[209] = 1;
		warningArray[210] = 1;
		warningArray[211] = 1;
		warningArray[212] = 1;
		warningArray[236] = 1;
		warningArray[237] = 1;
		warningArray[238] = 1;
		warningArray[239] = 1;
		warningArray[240] = 1;
		warningArray[241] = 1;
		warningArray[242] = 1;
		warningArray[243] = 1;
		warningArray[244] = 1;
		warningArray[267] = 1;
		warningArray[268] = 1;
		warningArray[269] = 1;
		warningArray[270] = 1;
		warningArray[271] = 1;
		warningArray[272] = 1;
		warningArray[273] = 1;
		warningArray[274] = 1;
		warningArray[275] = 1;
		warningArray[276] = 1;
		warningArray[277] = 1;
		warningArray[299] = 1;
		warningArray[300] = 1;
		warningArray[301] = 1;
		warningArray[302] = 1;
		warningArray[303] = 1;
		warningArray[304] = 1;
		warningArray[305] = 1;
		warningArray[306] = 1;
		warningArray[307] = 1;
		warningArray[308] = 1;
		warningArray[309] = 1;
		warningArray[331] = 1;
		warningArray[332] = 1;
		warningArray[333] = 1;
		warningArray[334] = 1;
		warningArray[335] = 1;
		warningArray[336] = 1;
		warningArray[337] = 1;
		warningArray[338] = 1;
		warningArray[339] = 1;
		warningArray[340] = 1;
		warningArray[341] = 1;
		warningArray[363] = 1;
		warningArray[364] = 1;
		warningArray[365] = 1;
		warningArray[366] = 1;
		warningArray[367] = 1;
		warningArray[368] = 1;
		warningArray[369] = 1;
		warningArray[370] = 1;
		warningArray[371] = 1;
		warningArray[372] = 1;
		warningArray[373] = 1;
		warningArray[395] = 1;
		warningArray[396] = 1;
		warningArray[397] = 1;
		warningArray[398] = 1;
		warningArray[399] = 1;
		warningArray[400] = 1;
		warningArray[401] = 1;
		warningArray[402] = 1;
		warningArray[403] = 1;
		warningArray[404] = 1;
		warningArray[405] = 1;
		warningArray[427] = 1;
		warningArray[428] = 1;
		warningArray[429] = 1;
		warningArray[430] = 1;
		warningArray[431] = 1;
		warningArray[432] = 1;
		warningArray[433] = 1;
		warningArray[434] = 1;
		warningArray[435] = 1;
		warningArray[436] = 1;
		warningArray[437] = 1;
		warningArray[459] = 1;
		warningArray[460] = 1;
		warningArray[461] = 1;
		warningArray[462] = 1;
		warningArray[463] = 1;
		warningArray[464] = 1;
		warningArray[465] = 1;
		warningArray[466] = 1;
		warningArray[467] = 1;
		warningArray[468] = 1;
		warningArray[469] = 1;
		warningArray[491] = 1;
		warningArray[492] = 1;
		warningArray[493] = 1;
		warningArray[494] = 1;
		warningArray[495] = 1;
		warningArray[496] = 1;
		warningArray[497] = 1;
		warningArray[498] = 1;
		warningArray[499] = 1;
		warningArray[500] = 1;
		warningArray[501] = 1;
		warningArray[523] = 1;
		warningArray[524] = 1;
		warningArray[525] = 1;
		warningArray[526] = 1;
		warningArray[527] = 1;
		warningArray[528] = 1;
		warningArray[529] = 1;
		warningArray[530] = 1;
		warningArray[531] = 1;
		warningArray[532] = 1;
		warningArray[533] = 1;
		warningArray[555] = 1;
		warningArray[556] = 1;
		warningArray[557] = 1;
		warningArray[558] = 1;
		warningArray[559] = 1;
		warningArray[560] = 1;
		warningArray[561] = 1;
		warningArray[562] = 1;
		warningArray[563] = 1;
		warningArray[564] = 1;
		warningArray[565] = 1;
		warningArray[588] = 1;
		warningArray[589] = 1;
		warningArray[590] = 1;
		warningArray[591] = 1;
		warningArray[592] = 1;
		warningArray[593] = 1;
		warningArray[594] = 1;
		warningArray[595] = 1;
		warningArray[596] = 1;
		warningArray[620] = 1;
		warningArray[621] = 1;
		warningArray[622] = 1;
		warningArray[623] = 1;
		warningArray[624] = 1;
		warningArray[625] = 1;
		warningArray[626] = 1;
		warningArray[627] = 1;
		warningArray[628] = 1;
		warningArray[652] = 1;
		warningArray[653] = 1;
		warningArray[654] = 1;
		warningArray[655] = 1;
		warningArray[656] = 1;
		warningArray[657] = 1;
		warningArray[658] = 1;
		warningArray[659] = 1;
		warningArray[660] = 1;
		warningArray[685] = 1;
		warningArray[686] = 1;
		warningArray[687] = 1;
		warningArray[688] = 1;
		warningArray[689] = 1;
		warningArray[690] = 1;
		warningArray[691] = 1;
		warningArray[717] = 1;
		warningArray[718] = 1;
		warningArray[719] = 1;
		warningArray[720] = 1;
		warningArray[721] = 1;
		warningArray[722] = 1;
		warningArray[723] = 1;
		warningArray[750] = 1;
		warningArray[751] = 1;
		warningArray[752] = 1;
		warningArray[753] = 1;
		warningArray[754] = 1;
		warningArray[783] = 1;
		warningArray[784] = 1;
		warningArray[785] = 1;
		warningArray[848] = 1;
		warningArray[879] = 1;
		warningArray[880] = 1;
		warningArray[881] = 1;
		warningArray[910] = 1;
		warningArray[911] = 1;
		warningArray[912] = 1;
		warningArray[913] = 1;
		warningArray[914] = 1;
		warningArray[942] = 1;
		warningArray[943] = 1;
		warningArray[944] = 1;
		warningArray[945] = 1;
		warningArray[946] = 1;
		warningArray[975] = 1;
		warningArray[976] = 1;
		warningArray[977] = 1;
		warningArray[1008] = 1;

		// Cells of the informational icon; any index written here must stay below SIZE_SQUARED or
		// class initialization fails with ArrayIndexOutOfBoundsException.
		informationalArray[47] = 1;
		informationalArray[48] = 1;
		informationalArray[78] = 1;
		informationalArray[79] = 1;
		informationalArray[80] = 1;
		informationalArray[81] = 1;
		informationalArray[110] = 1;
		informationalArray[111] = 1;
		informationalArray[112] = 1;
		informationalArray[113] = 1;
		informationalArray[143] = 1;
		informationalArray[144] = 1;
		informationalArray[203] = 1;
		informationalArray[204] = 1;
		informationalArray[205] = 1;
		informationalArray[206] = 1;
		informationalArray[207] = 1;
		informationalArray[208] = 1;
		informationalArray[209] = 1;
		informationalArray[210] = 1;
		informationalArray[235] = 1;
		informationalArray[236] = 1;
		informationalArray[237] = 1;
		informationalArray[238] = 1;
		informationalArray[239] = 1;
		informationalArray[240] = 1;
		informationalArray[241] = 1;
		informationalArray[242] = 1;
		informationalArray[267] = 1;
		informationalArray[268] = 1;
		informationalArray[269] = 1;
		informationalArray[270] = 1;
		informationalArray[271] = 1;
		informationalArray[272] = 1;
		informationalArray[273] = 1;
		informationalArray[274] = 1;
		informationalArray[302] = 1;
		informationalArray[303] = 1;
		informationalArray[304] = 1;
		informationalArray[305] = 1;
		informationalArray[306] = 1;
		informationalArray[334] = 1;
		informationalArray[335] = 1;
		informationalArray[336] = 1;
		informationalArray[337] = 1;
		informationalArray[338] = 1;
		informationalArray[366] = 1;
		informationalArray[367] = 1;
		informationalArray[368] = 1;
		informationalArray[369] = 1;
		informationalArray[370] = 1;
		informationalArray[398] = 1;
		informationalArray[399] = 1;
		informationalArray[400] = 1;
		informationalArray[401] = 1;
		informationalArray[402] = 1;
		informationalArray[430] = 1;
		informationalArray[431] = 1;
		informationalArray[432] = 1;
		informationalArray[433] = 1;
		informationalArray[434] = 1;
		informationalArray[462] = 1;
		informationalArray[463] = 1;
		informationalArray[464] = 1;
		informationalArray[465] = 1;
		informationalArray[466] = 1;
		informationalArray[494] = 1;
		informationalArray[495] = 1;
		informationalArray[496] = 1;
		informationalArray[497] = 1;
		informationalArray[498] = 1;
		informationalArray[526] = 1;
		informationalArray[527] = 1;
		informationalArray[528] = 1;
		informationalArray[529] = 1;
		informationalArray[530] = 1;
		informationalArray[558] = 1;
		informationalArray[559] = 1;
		informationalArray[560] = 1;
		informationalArray[561] = 1;
		informationalArray[562] = 1;
		informationalArray[590] = 1;
		informationalArray[591] = 1;
		informationalArray[592] = 1;
		informationalArray[593] = 1;
		informationalArray[594] = 1;
		informationalArray[622] = 1;
		informationalArray[623] = 1;
		informationalArray[624] = 1;
		informationalArray[625] = 1;
		informationalArray[626] = 1;
		informationalArray[654] = 1;
		informationalArray[655] = 1;
		informationalArray[656] = 1;
		informationalArray[657] = 1;
		informationalArray[658] = 1;
		informationalArray[686] = 1;
		informationalArray[687] = 1;
		informationalArray[688] = 1;
		informationalArray[689] = 1;
		informationalArray[690] = 1;
		informationalArray[718] = 1;
		informationalArray[719] = 1;
		informationalArray[720] = 1;
		informationalArray[721] = 1;
		informationalArray[722] = 1;
		informationalArray[750] = 1;
		informationalArray[751] = 1;
		informationalArray[752] = 1;
		informationalArray[753] = 1;
		informationalArray[754] = 1;
		informationalArray[782] = 1;
		informationalArray[783] = 1;
		informationalArray[784] = 1;
		informationalArray[785] = 1;
		informationalArray[786] = 1;
		informationalArray[814] = 1;
		informationalArray[815] = 1;
		informationalArray[816] = 1;
		informationalArray[817] = 1;
		informationalArray[818] = 1;
		informationalArray[846] = 1;
		informationalArray[847] = 1;
		informationalArray[848] = 1;
		informationalArray[849] = 1;
		informationalArray[850] = 1;
		informationalArray[874] = 1;
		informationalArray[875] = 1;
		informationalArray[876] = 1;
		informationalArray[877] = 1;
		informationalArray[878] = 1;
		informationalArray[879] = 1;
		informationalArray[880] = 1;
		informationalArray[881] = 1;
		informationalArray[882] = 1;
		informationalArray[883] = 1;
		informationalArray[884] = 1;
		informationalArray[885] = 1;
		informationalArray[886] = 1;
		informationalArray[906] = 1;
		informationalArray[907] = 1;
		informationalArray[908] = 1;
		informationalArray[909] = 1;
		informationalArray[910] = 1;
		informationalArray[911] = 1;
		informationalArray[912] = 1;
		informationalArray[913] = 1;
		informationalArray[914] = 1;
		informationalArray[915] = 1;
		informationalArray[916] = 1;
		informationalArray[917] = 1;
		informationalArray[918] = 1;
		informationalArray[938] = 1;
		informationalArray[939] = 1;
		informationalArray[940] = 1;
		informationalArray[941] = 1;
		informationalArray[942] = 1;
		informationalArray[943] = 1;
		informationalArray[944] = 1;
		informationalArray[945] = 1;
		informationalArray[946] = 1;
		informationalArray[947] = 1;
		informationalArray[948] = 1;
		informationalArray[949] = 1;
		informationalArray[950] = 1;
		informationalArray[970] = 1;
		informationalArray[971] = 1;
		informationalArray[972] = 1;
		informationalArray[973] = 1;
		informationalArray[974] = 1;
		informationalArray[975] = 1;
		informationalArray[976] = 1;
		informationalArray[977] = 1;
		informationalArray[978] = 1;
		informationalArray[979] = 1;
		informationalArray[980] = 1;
		informationalArray[981] = 1;
		informationalArray[982] = 1;


                // Cells of the yes/no icon, grouped by row in blocks; for example 40 to 52 is row
                // 1, columns 8 to 20.
                yesnoArray[10] = 1;
                yesnoArray[11] = 1;
                yesnoArray[12] = 1;
                yesnoArray[13] = 1;
                yesnoArray[14] = 1;
                yesnoArray[15] = 1;
                yesnoArray[16] = 1;
                yesnoArray[17] = 1;
                yesnoArray[18] = 1;

                yesnoArray[40] = 1;
                yesnoArray[41] = 1;
                yesnoArray[42] = 1;
                yesnoArray[43] = 1;
                yesnoArray[44] = 1;
                yesnoArray[45] = 1;
                yesnoArray[46] = 1;
                yesnoArray[47] = 1;
                yesnoArray[48] = 1;
                yesnoArray[49] = 1;
                yesnoArray[50] = 1;
                yesnoArray[51] = 1;
                yesnoArray[52] = 1;

                yesnoArray[71] = 1;
                yesnoArray[72] = 1;
                yesnoArray[73] = 1;
                yesnoArray[74] = 1;
                yesnoArray[75] = 1;
                yesnoArray[76] = 1;
                yesnoArray[77] = 1;
                yesnoArray[78] = 1;
                yesnoArray[79] = 1;
                yesnoArray[80] = 1;
                yesnoArray[81] = 1;
                yesnoArray[82] = 1;
                yesnoArray[83] = 1;
                yesnoArray[84] = 1;
                yesnoArray[85] = 1;

                yesnoArray[102] = 1;
                yesnoArray[103] = 1;
                yesnoArray[104] = 1;
                yesnoArray[105] = 1;
                yesnoArray[106] = 1;
                yesnoArray[107] = 1;
                yesnoArray[108] = 1;
                yesnoArray[109] = 1;
                yesnoArray[110] = 1;
                yesnoArray[111] = 1;
                yesnoArray[112] = 1;
                yesnoArray[113] = 1;
                yesnoArray[114] = 1;
                yesnoArray[115] = 1;
                yesnoArray[116] = 1;
                yesnoArray[117] = 1;
                yesnoArray[118] = 1;

                yesnoArray[134] = 1;
                yesnoArray[135] = 1;
                yesnoArray[136] = 1;
                yesnoArray[137] = 1;
                yesnoArray[138] = 1;
                yesnoArray[139] = 1;

                yesnoArray[145] = 1;
                yesnoArray[146] = 1;
                yesnoArray[147] = 1;
                yesnoArray[148] = 1;
                yesnoArray[149] = 1;
                yesnoArray[150] = 1;

                yesnoArray[165] = 1;
                yesnoArray[166] = 1;
                yesnoArray[167] = 1;
                yesnoArray[168] = 1;
                yesnoArray[169] = 1;

                yesnoArray[178] = 1;
                yesnoArray[179] = 1;
                yesnoArray[180] = 1;
                yesnoArray[181] = 1;
                yesnoArray[182] = 1;
                yesnoArray[183] = 1;

                yesnoArray[197] = 1;
                yesnoArray[198] = 1;
                yesnoArray[199] = 1;
                yesnoArray[200] = 1;
                yesnoArray[201] = 1;

                yesnoArray[211] = 1;
                yesnoArray[212] = 1;
                yesnoArray[213] = 1;
                yesnoArray[214] = 1;
                yesnoArray[215] = 1;

                yesnoArray[229] = 1;
                yesnoArray[230] = 1;
                yesnoArray[231] = 1;
                yesnoArray[232] = 1;

                yesnoArray[243] = 1;
                yesnoArray[244] = 1;
                yesnoArray[245] = 1;
                yesnoArray[246] = 1;
                yesnoArray[247] = 1;

                yesnoArray[261] = 1;
                yesnoArray[262] = 1;
                yesnoArray[263] = 1;
                yesnoArray[264] = 1;

                yesnoArray[276] = 1;
                yesnoArray[277] = 1;
                yesnoArray[278] = 1;
                yesnoArray[279] = 1;

                yesnoArray[294] = 1;
                yesnoArray[295] = 1;
                yesnoArray[296] = 1;

                yesnoArray[308] = 1;
                yesnoArray[309] = 1;
                yesnoArray[310] = 1;
                yesnoArray[311] = 1;

                yesnoArray[326] = 1;
                yesnoArray[327] = 1;
                yesnoArray[328] = 1;

                yesnoArray[339] = 1;
                yesnoArray[340] = 1;
                yesnoArray[341] = 1;
                yesnoArray[342] = 1;
                yesnoArray[343] = 1;

                yesnoArray[371] = 1;
                yesnoArray[372] = 1;
                yesnoArray[373] = 1;
                yesnoArray[374] = 1;

                yesnoArray[402] = 1;
                yesnoArray[403] = 1;
                yesnoArray[404] = 1;
                yesnoArray[405] = 1;
                yesnoArray[406] = 1;

                yesnoArray[434] = 1;
                yesnoArray[435] = 1;
                yesnoArray[436] = 1;
                yesnoArray[437] = 1;
                yesnoArray[438] = 1;

                yesnoArray[465] = 1;
                yesnoArray[466] = 1;
                yesnoArray[467] = 1;
                yesnoArray[468] = 1;
                yesnoArray[469] = 1;

                yesnoArray[496] = 1;
                yesnoArray[497] = 1;
                yesnoArray[498] = 1;
                yesnoArray[499] = 1;
                yesnoArray[500] = 1;
                yesnoArray[501] = 1;

                yesnoArray[527] = 1;
                yesnoArray[528] = 1;
                yesnoArray[529] = 1;
                yesnoArray[530] = 1;
                yesnoArray[531] = 1;
                yesnoArray[532] = 1;

                yesnoArray[558] = 1;
                yesnoArray[559] = 1;
                yesnoArray[560] = 1;
                yesnoArray[561] = 1;
                yesnoArray[562] = 1;
                yesnoArray[563] = 1;

                yesnoArray[590] = 1;
                yesnoArray[591] = 1;
                yesnoArray[592] = 1;
                yesnoArray[593] = 1;
                yesnoArray[594] = 1;

                yesnoArray[621] = 1;
                yesnoArray[622] = 1;
                yesnoArray[623] = 1;
                yesnoArray[624] = 1;
                yesnoArray[625] = 1;
                yesnoArray[626] = 1;

                yesnoArray[653] = 1;
                yesnoArray[654] = 1;
                yesnoArray[655] = 1;
                yesnoArray[656] = 1;
                yesnoArray[657] = 1;

                yesnoArray[685] = 1;
                yesnoArray[686] = 1;
                yesnoArray[687] = 1;
                yesnoArray[688] = 1;
                yesnoArray[689] = 1;

                yesnoArray[717] = 1;
                yesnoArray[718] = 1;
                yesnoArray[719] = 1;
                yesnoArray[720] = 1;
                yesnoArray[721] = 1;

                yesnoArray[750] = 1;
                yesnoArray[751] = 1;
                yesnoArray[752] = 1;


                yesnoArray[814] = 1;
                yesnoArray[815] = 1;
                yesnoArray[816] = 1;
                yesnoArray[817] = 1;

                yesnoArray[845] = 1;
                yesnoArray[846] = 1;
                yesnoArray[847] = 1;
                yesnoArray[848] = 1;
                yesnoArray[849] = 1;
                yesnoArray[850] = 1;

                yesnoArray[877] = 1;
                yesnoArray[878] = 1;
                yesnoArray[879] = 1;
                yesnoArray[880] = 1;
                yesnoArray[881] = 1;
                yesnoArray[882] = 1;

                yesnoArray[909] = 1;
                yesnoArray[910] = 1;
                yesnoArray[911] = 1;
                yesnoArray[912] = 1;
                yesnoArray[913] = 1;
                yesnoArray[914] = 1;

                yesnoArray[941] = 1;
                yesnoArray[942] = 1;
                yesnoArray[943] = 1;
                yesnoArray[944] = 1;
                yesnoArray[945] = 1;
                yesnoArray[946] = 1;

                yesnoArray[974] = 1;
                yesnoArray[975] = 1;
                yesnoArray[976] = 1;
                yesnoArray[977] = 1;

	}

	// the images themselves
	private static Image errorImage = null;
	/**
	 * These image caches are static, so one set is shared by all dialogs; each is null until
	 * prepareImages runs, and every later run replaces all four with images in the colors current
	 * at that time.
	 */
	private static Image warningImage = null;
	private static Image infoImage = null;
        private static Image yesnoImage = null;

	/**
	 * Created in the constructor with a fixed SIZE by SIZE dimension and given its image only in
	 * addNotify.
	 */
	private DialogIcon dialogIcon;
	/**
	 * Holds the message text; setText relies on it being non-null to update the dialog.
	 */
	private DecMultiLineLabel messageLabel;
	/**
	 * One of the four type constants; it decides the title and buttons at construction and which
	 * cached image getImage returns.
	 */
	private int type;

	//
	//	DialogIcon
	//

	//	used for drawing the icon

	public static class DialogIcon extends DecRedrawablePanel {
		private MessageDialog owner;
		/**
		 * Returned as both minimum and preferred size, so the layout reserves exactly the icon's
		 * width in the West region.
		 */
		private Dimension size;
		/**
		 * Stays null until setImage is called, in which case paint draws only what super.paint
		 * draws.
		 */
		private Image image;

		//
		//	DialogIcon()
		//
public DialogIcon(MessageDialog o, Dimension s) { owner = o; owner = o; size = s; }

		/**
		 * Only stores the reference; the new image appears at the next repaint.
		 */
		public final void setImage(Image i) { image = i; }

		public final Dimension getMinimumSize() { return size; }
		public final Dimension getPreferredSize() { return size; }

		/**
		 * Draws the inherited panel first and the icon on top at the origin, unscaled, so a 32 by
		 * 32 image fills the 32 by 32 panel exactly.
		 */
		public void paint(Graphics g) {
			// A null Graphics ends painting early instead of reaching super.paint and drawImage.
			if (g == null)
				return;

			super.paint(g);
			// Passing the panel as ImageObserver lets it be notified if the image data arrives
			// later.
			if (image != null) g.drawImage(image, 0, 0, this);
		}
	}

	/**
	 * Convenience form that gives the dialog a newly created Frame as owner and passes a null
	 * ResourceBundle to the full constructor.
	 */
	public MessageDialog(int dialogType, Vector textStr)	{	this(new Frame(), dialogType, textStr, null); }

	/**
	 * textStr is the message as a Vector, turned into label text by Utils.formatString; rb goes to
	 * DialogTemplate unchanged.
	 */
	public MessageDialog(Frame frame, int type, Vector textStr, ResourceBundle rb) {

		// The template must be constructed first because the rest of this constructor uses its
		// messages, upperPanel, buttons and window methods.
		super(frame, rb);

		this.type = type;

		// Starts non-modal; only the error and warning cases switch it to true, so informational
		// and yes/no dialogs do not block their owner.
		boolean modal = false;

		// A type outside 0 to 3 matches no case here: no title is set and the dialog stays
		// non-modal, and getImage later throws when addNotify runs.
		switch (type) {
			case ERROR_DIALOG:
				modal = true;
				// Title text comes from the template's messages bundle under a key equal to the
				// constant's name.
				setTitle(messages.getString("ERROR_DIALOG"));
				break;
			case WARNING_DIALOG:
				modal = true;
				setTitle(messages.getString("WARNING_DIALOG"));
				break;
			case INFORMATIONAL_DIALOG:
				setTitle(messages.getString("INFORMATIONAL_DIALOG"));
				break;
		  // Leaves modal false like the informational case; a yes/no dialog is the only type that
		  // later keeps its cancel button.
		  case YESNO_DIALOG:
                                setTitle(messages.getString("YESNO_DIALOG"));
                                break;
                }

		// Set before pack and positioning, since the placement call below reads isModal().
		this.setModal(modal);


		// The icon panel is created without an image; the image is set in addNotify because
		// prepareImages needs this component to create it.
		dialogIcon = new DialogIcon(this, new Dimension(SIZE, SIZE));
		// The 0 passed with the formatted text is handed to DecMultiLineLabel as given.
		messageLabel = new DecMultiLineLabel(Utils.formatString(textStr), 0);
		messageLabel.open();

		((BorderLayout)upperPanel.getLayout()).setHgap(Separator.THICKNESS);
		// BorderLayout places the fixed-size icon at the left and gives the label the remaining
		// centre space; the horizontal gap set just above separates them by Separator.THICKNESS.
		upperPanel.add("West", dialogIcon);
		upperPanel.add("Center", messageLabel);

		// The dialog itself is registered as key listener on both child components, so key presses
		// aimed at either reach the template's key handling.
		dialogIcon.addKeyListener(this);
		messageLabel.addKeyListener(this);

		// The template's apply button is never shown by this dialog.
		applyButton.setVisible(false);

                // Every type except YESNO_DIALOG hides cancel, leaving OK as the only visible
                // action for error, warning and informational messages.
                if(type != YESNO_DIALOG)
                        cancelButton.setVisible(false);

		// pack sizes the window to the laid-out children, so it must follow all the add and
		// setVisible calls above.
		this.pack();
		// Passes true for non-modal dialogs (informational and yes/no) and false for modal ones.
		DecWindowManager.centerCascade(this, !isModal());

		// Requested here and again in addNotify, since focus requests before the window is
		// displayable may not take effect.
		okButton.requestFocus();
	}

	//
	//	addNotify()
	//
	public void addNotify() {
		// super.addNotify must run first so the dialog is displayable before prepareImages creates
		// images and builds a MediaTracker on it.
		super.addNotify();
		// Rebuilds all four shared icons on each call, so a dialog opened after a ColorScheme
		// change shows icons in the new colors.
		prepareImages();
		// Must come after prepareImages, because getImage throws IllegalArgumentException while
		// the cached image for this type is still null.
		dialogIcon.setImage(getImage());
		// Repeats the constructor's focus request now that the window has a peer.
		okButton.requestFocus();
	}

	//
	//	actionPerformed()
	//

	//	hides the dialog when one of its buttons is pressed

	public void actionPerformed(ActionEvent e) {

		// The template handles the event first; hiding happens only afterwards, so its handling
		// sees the dialog still visible.
		super.actionPerformed(e);

		// The event source is cast to Button for comparison against the template's buttons.
		Button b = (Button)e.getSource();

		// Any of the listed buttons hides the dialog with setVisible(false); a source that is none
		// of them leaves it visible.
		if (b == okButton || b == applyButton || b == cancelButton || b == okButton)
			setVisible(false);

	}

    //
    //	setText()
    //

    //	replaces the message and repositions the dialog

    public void setText(Vector text) {

        // Returns silently when the label has not been created, so nothing is resized or moved in
        // that case.
        if (messageLabel == null)
            return;

        // The new text goes through the same Utils.formatString conversion as the constructor's
        // text.
        messageLabel.setLabel(Utils.formatString(text));
        // The separator is reset to its initial size before pack so the layout is recomputed from
        // the new label's needs.
        separator.setInitialSize();
        // Resizes the window to fit the new text; the dialog may grow or shrink.
        this.pack();
        // Repositions the resized dialog using the template's current field.
        DecWindowManager.position(this, current);
    }

	//
	//	getImage()
	//

	//	returns the icon for the dialog type

	public Image getImage() throws IllegalArgumentException {
		// Each case returns the shared cached image only when it is non-null, so the images must
		// already have been built by prepareImages, as addNotify does first.
		switch (type) {
			case ERROR_DIALOG:
				if (errorImage != null)
					return errorImage;
			case WARNING_DIALOG:
				if (warningImage != null)
					return warningImage;
			case INFORMATIONAL_DIALOG:
				if (infoImage != null)
					return infoImage;
                  case YESNO_DIALOG:
                                if (yesnoImage != null)
                                        return yesnoImage;

		}
		// Reached when type matches no case, and also for every known type before prepareImages
		// has ever run, since all four caches start null.
		throw new IllegalArgumentException("Illegal dialog type" + type);
	}

	//
	//	prepareImages()
	//

	//	This method is called to create the icons

	private synchronized void prepareImages() {

		// One local is reused for all four images; each is stored into its static field only after
		// its load wait.
		Image image = null;
		// Colors are read on every call, so the icons follow the ColorScheme values current at
		// that moment; getRGB yields ARGB ints, which MemoryImageSource reads with the default RGB
		// color model.
		int backgroundRGB = ColorScheme.BACKGROUND.getRGB();
		int textRGB = ColorScheme.TEXTCOLOR.getRGB();
		// One SIZE_SQUARED buffer is refilled for each icon in turn, which is why each image is
		// waited on before the next loop overwrites the pixels.
		int[] pixels = new int[SIZE_SQUARED];

		// The tracker is tied to this dialog and lets each step block until its image has been
		// fully produced.
		MediaTracker mt = new MediaTracker(this);


		// Maps the table cell by cell: 0 becomes backgroundRGB and any other value becomes
		// textRGB, giving a two-color icon.
		for (int i=0; i < SIZE_SQUARED; i++) {
			pixels[i] = (errorArray[i] == 0 ? backgroundRGB : textRGB);
		}
		// Offset 0 and scan size SIZE mean row r of the icon starts at pixels[r * SIZE], matching
		// the table's row-major layout.
		image = this.createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
		// The dialog type constant doubles as the tracker ID, so waitForID waits only for this
		// icon.
		mt.addImage(image, ERROR_DIALOG);
		// An interruption is caught and ignored, and the image is stored whether or not its
		// loading finished.
		try { mt.waitForID(ERROR_DIALOG); } catch (InterruptedException e) {}
		// Error image is stored first, so a getImage call for ERROR_DIALOG can succeed before the
		// later icons are built.
		errorImage = image;


		// Same build, wait and store sequence as above, now for the warning table.
		for (int i=0; i < SIZE_SQUARED; i++) {
			pixels[i] = (warningArray[i] == 0 ? backgroundRGB : textRGB);
		}
		image = this.createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
		mt.addImage(image, WARNING_DIALOG);
		try { mt.waitForID(WARNING_DIALOG); } catch (InterruptedException e) {}
		warningImage = image;


		// Same sequence for the informational table under the INFORMATIONAL_DIALOG ID.
		for (int i=0; i < SIZE_SQUARED; i++) {
			pixels[i] = (informationalArray[i] == 0 ? backgroundRGB : textRGB);
		}
		image = this.createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
		mt.addImage(image, INFORMATIONAL_DIALOG);
		try { mt.waitForID(INFORMATIONAL_DIALOG); } catch (InterruptedException e) {}
		infoImage = image;

                // Same sequence for the yes/no table, the last of the four icons.
                for (int i=0; i < SIZE_SQUARED; i++) {
                        pixels[i] = (yesnoArray[i] == 0 ? backgroundRGB : textRGB);
                }
                image = this.createImage(new MemoryImageSource(SIZE, SIZE, pixels, 0, SIZE));
                mt.addImage(image, YESNO_DIALOG);
                try { mt.waitForID(YESNO_DIALOG); } catch (InterruptedException e) {}
                // After this store all four caches are non-null, so getImage succeeds for every
                // known type.
                yesnoImage = image;

		return;
	}
}
