package My.MelteNex.ZeRi;

public final class R {
    public static final class array {
        public static final int id1=0x7f050002;
        public static final int id111=0x7f050007;
        public static final int id2000=0x7f050004;
        public static final int id2010=0x7f050005;
        public static final int id2030=0x7f050006;
        public static final int id2050=0x7f050003;
        public static final int id300=0x7f050009;
        public static final int id3000=0x7f05000c;
        public static final int id400=0x7f050008;
        public static final int id500=0x7f05000a;
        public static final int id600=0x7f050000;
        public static final int id620=0x7f050001;
        public static final int id71=0x7f05000b;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int x0=0x7f020001;
        public static final int x1=0x7f020002;
        public static final int x10=0x7f020003;
        public static final int x11=0x7f020004;
        public static final int x2=0x7f020005;
        public static final int x3=0x7f020006;
        public static final int x4=0x7f020007;
        public static final int x5=0x7f020008;
        public static final int x6=0x7f020009;
        public static final int x7=0x7f02000a;
        public static final int x8=0x7f02000b;
        public static final int x9=0x7f02000c;
    }
    public static final class id {
        public static final int BtoCancel=0x7f07002c;
        public static final int BtoCancelIn=0x7f07000b;
        public static final int BtoCancelPass=0x7f070010;
        public static final int BtoCloseDec=0x7f07002f;
        public static final int BtoCloseOther=0x7f070017;
        public static final int BtoHelpOk=0x7f070036;
        public static final int BtoNow=0x7f070002;
        public static final int BtoOkIn=0x7f07000a;
        public static final int BtoOkPass=0x7f07000f;
        public static final int BtoOkSearch=0x7f07001e;
        public static final int BtoOtherExplain=0x7f070012;
        public static final int BtoRegClose=0x7f07003e;
        public static final int BtoRegOk=0x7f07003d;
        public static final int BtoRetSearch=0x7f07001c;
        public static final int BtoRetTu=0x7f070011;
        public static final int BtoSet=0x7f07002b;
        public static final int BtoShowDec=0x7f07002e;
        public static final int BtoShowOther=0x7f070016;
        public static final int ChkPassWord=0x7f070026;
        public static final int EditText01=0x7f07000d;
        public static final int EdtInSearch=0x7f07001d;
        public static final int EdtMenuHei=0x7f070029;
        public static final int EdtPassIn=0x7f07000e;
        public static final int EdtPassWord=0x7f070027;
        public static final int EdtRegNum=0x7f07003c;
        public static final int EdtSerNum=0x7f07003a;
        public static final int EdtYearSearch=0x7f07001a;
        public static final int LinearLayout01=0x7f070000;
        public static final int LinearLayout02=0x7f070003;
        public static final int LinearLayout03=0x7f070006;
        public static final int LinearLayout04=0x7f070009;
        public static final int LinearLayout07=0x7f070025;
        public static final int LinearLayout08=0x7f07002a;
        public static final int ScrollView01=0x7f070013;
        public static final int SpnD=0x7f070005;
        public static final int SpnFontSize=0x7f070022;
        public static final int SpnH=0x7f070007;
        public static final int SpnM=0x7f070004;
        public static final int SpnMinute=0x7f070008;
        public static final int SpnOtherView=0x7f070015;
        public static final int SpnUiFontSize=0x7f070024;
        public static final int SpnY=0x7f070001;
        public static final int SpnYearSearch=0x7f07001b;
        public static final int SpnYuCe=0x7f07002d;
        public static final int TextView01=0x7f07001f;
        public static final int TextView06=0x7f070037;
        public static final int TextViewMenuHei=0x7f070028;
        public static final int TextViewPanFont=0x7f070021;
        public static final int TextViewPassWord=0x7f07000c;
        public static final int TextViewShow0=0x7f070031;
        public static final int TextViewShow1=0x7f070032;
        public static final int TextViewShow2=0x7f070033;
        public static final int TextViewShow3=0x7f070034;
        public static final int TextViewShow4=0x7f070035;
        public static final int TextViewUiFont=0x7f070023;
        public static final int TextViewXiLieHao=0x7f070039;
        public static final int TextViewZhuCeHao=0x7f07003b;
        public static final int TxtHelp=0x7f070038;
        public static final int TxtShowDec=0x7f070030;
        public static final int TxtShowDecText=0x7f070014;
        public static final int TxtShowOther=0x7f070018;
        public static final int TxtShowSearch=0x7f070020;
        public static final int TxtYearSearch=0x7f070019;
    }
    public static final class layout {
        public static final int input=0x7f030000;
        public static final int inputpass=0x7f030001;
        public static final int main=0x7f030002;
        public static final int riother=0x7f030003;
        public static final int searchday=0x7f030004;
        public static final int set=0x7f030005;
        public static final int showdec=0x7f030006;
        public static final int softhelp=0x7f030007;
        public static final int softreg=0x7f030008;
    }
    public static final class raw {
        public static final int dili=0x7f040000;
        public static final int dongwu=0x7f040001;
        public static final int jiaotong=0x7f040002;
        public static final int renshi=0x7f040003;
        public static final int shenti=0x7f040004;
        public static final int tianwen=0x7f040005;
        public static final int yinshi=0x7f040006;
        public static final int zhubao=0x7f040007;
    }
    public static final class string {
        public static final int Help_Text=0x7f060002;
        public static final int Id_StartInfo=0x7f060003;
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
        public static final int id1=0x7f060004;
        public static final int id10=0x7f06000d;
        public static final int id11=0x7f06000e;
        public static final int id12=0x7f06000f;
        public static final int id13=0x7f060010;
        public static final int id14=0x7f060011;
        public static final int id15=0x7f060012;
        public static final int id16=0x7f060013;
        public static final int id17=0x7f060014;
        public static final int id18=0x7f060015;
        public static final int id19=0x7f060016;
        public static final int id2=0x7f060005;
        public static final int id20=0x7f060017;
        public static final int id21=0x7f060018;
        public static final int id22=0x7f060019;
        public static final int id23=0x7f06001a;
        public static final int id24=0x7f06001b;
        public static final int id25=0x7f06001c;
        public static final int id26=0x7f06001d;
        public static final int id27=0x7f06001e;
        public static final int id28=0x7f06001f;
        public static final int id29=0x7f060020;
        public static final int id3=0x7f060006;
        public static final int id30=0x7f060021;
        public static final int id31=0x7f060022;
        public static final int id32=0x7f060023;
        public static final int id33=0x7f060024;
        public static final int id34=0x7f060025;
        public static final int id4=0x7f060007;
        public static final int id5=0x7f060008;
        public static final int id6=0x7f060009;
        public static final int id7=0x7f06000a;
        public static final int id8=0x7f06000b;
        public static final int id9=0x7f06000c;
    }
}
