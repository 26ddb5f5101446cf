/*
 * Plain holder of two shorts and fixed-length short arrays, allocated on construction.
 */
package My.MelteNex.ZeRi;

class TLiInfo{
	short	isYue;
	short	jYear;
	short	Gda[]  =new short[5];
	short	Nda[]  =new short[5];
	short	Gda2[] =new short[5];
	short	Gz[]   =new short[4];
}
