package My.MelteNex.ZeRi;

/**
 * Shared settings and name tables. The stem, branch and animal tables put the tenth stem and the
 * twelfth branch at index 0, so an index taken modulo 10 or 12 reads them directly.
 */
public class Global {
	public static int MyMenuHei=80;	//菜单高度
	public static final String Tiangan[]={"癸","甲","乙","丙","丁","戊","己","庚","辛","壬"};
	public static final String Dizhi[]={"亥","子","丑","寅","卯","辰","巳","午","未","申","酉","戌"};
	public static final String Sx[]={"猪","鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗"};
	public static final String Myweek[]={"日","一","二","三","四","五","六"};
	public static final String Xiu28[]={"轸","角","亢","氐","房","心","尾","箕","斗","牛","女","虚","危","室",
		"壁","奎","娄","胃","昴","毕","觜","参","井","鬼","柳","星","张","翼"};
	public static final String NaYin[]={"大海水","海中金","炉中火","大林木","路旁土","剑锋金","山头火","涧下水",
		"城头土","白蜡金","杨柳木","泉中水","屋上土","霹雳火","松柏木","长流水","沙中金","山下火","平地木",
		"壁上土","金箔金","覆灯火","天河水","大驿土","钗钏金","桑柘木","大溪水","沙中土","天上火","石榴木"};
	public static final String JieQiName[]={"小寒","大寒","立春","雨水","惊蛰","春分","清明","谷雨","立夏","小满",
		"芒种","夏至","小暑","大暑","立秋","处暑","白露","秋分","寒露","霜降","立冬","小雪","大雪","冬至"};
}
