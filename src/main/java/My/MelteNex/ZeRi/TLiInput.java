/*
 * Plain holder of two flags and a five-element short array.
 */
package My.MelteNex.ZeRi;

class TLiInput{
	boolean nlrun,nlorgl;
	short   date[]=new short[5];
}
