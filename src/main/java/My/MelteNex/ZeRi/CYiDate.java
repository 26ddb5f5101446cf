package My.MelteNex.ZeRi;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.SolarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Date conversions in Beijing time: Gregorian and lunar dates, Julian days and solar terms, served
 * by the lunar package. Dates are shorts [year, month, day, hour, minute].
 */
public class CYiDate {
	private static final String HzNum[]={"〇","一","二","三","四","五","六","七","八","九"};
	// One Gregorian year's solar terms, keyed by year; working them out is the costly part.
	private static final Map<Integer,Map<String,Solar>> m_jieQi=new HashMap<Integer,Map<String,Solar>>();

	public double Cal2Julian(short d[]){
		return Solar.fromYmdHms(d[0],d[1],d[2],d[3],d[4],0).getJulianDay();
	}

	public void Julian2Cal(double jd,short out[]){
		SetDate(Solar.fromJulianDay(jd),out);
	}

	private void SetDate(Solar s,short out[]){
		out[0]=(short)s.getYear();
		out[1]=(short)s.getMonth();
		out[2]=(short)s.getDay();
		out[3]=(short)s.getHour();
		out[4]=(short)s.getMinute();
	}

	/**
	 * The first (bFirst) or second solar term of a Gregorian month, into out; returns the month
	 * the term falls in.
	 */
	public int GetJieQiDate(short year,short month,boolean bFirst,short out[]){
		Map<String,Solar> table=m_jieQi.get((int)year);
		if(table==null){
			// The lunar year holding June lists this year's terms by name; its own 冬至 is last year's.
			table=Solar.fromYmd(year,6,1).getLunar().getJieQiTable();
			m_jieQi.put((int)year,table);
		}
		int n=(month-1)*2+(bFirst?0:1);
		Solar s=table.get(n==23?"DONG_ZHI":Global.JieQiName[n]);
		SetDate(s,out);
		return s.getMonth();
	}

	/** Gregorian to lunar year, month and day; true when the lunar month is a leap month. */
	public boolean Gong_Nong(short gong[],short nong[]){
		Lunar l=Solar.fromYmd(gong[0],gong[1],gong[2]).getLunar();
		nong[0]=(short)l.getYear();
		nong[1]=(short)Math.abs(l.getMonth());
		nong[2]=(short)l.getDay();
		return l.getMonth()<0;
	}

	/** Lunar (a leap month when bRun) to Gregorian, hour and minute carried over. */
	public boolean Nong_Gong(short nong[],short gong[],boolean bRun,StringBuffer err){
		int month=bRun?-nong[1]:nong[1];
		LunarMonth lm=LunarMonth.fromYm(nong[0],month);
		if(lm==null){
			err.append(bRun?"农历这一年没有这个闰月":"不存在这个农历月份");
			return false;
		}
		if(nong[2]<1 || nong[2]>lm.getDayCount()){
			err.append("农历这个月没有这一天");
			return false;
		}
		Solar s=Lunar.fromYmd(nong[0],month,nong[2]).getSolar();
		gong[0]=(short)s.getYear();
		gong[1]=(short)s.getMonth();
		gong[2]=(short)s.getDay();
		gong[3]=nong[3];
		gong[4]=nong[4];
		return true;
	}

	/** 0 = Sunday … 6 = Saturday. */
	public int GetWeek(short d[]){
		return Solar.fromYmd(d[0],d[1],d[2]).getWeek();
	}

	/** Lunar months and days as 一 … 十一 … 三十; years digit by digit. */
	public String NumToHz(short n){
		String s="";
		if(n>99){
			for(char c:String.valueOf(n).toCharArray())
				s+=HzNum[c-'0'];
			return s;
		}
		if(n>=20)
			s=HzNum[n/10];
		if(n>=10)
			s+="十";
		if(n<10 || n%10!=0)
			s+=HzNum[n%10];
		return s;
	}

	public boolean ChkDate(short d[]){
		return d[1]>=1 && d[1]<=12 && d[2]>=1 && d[2]<=SolarUtil.getDaysOfMonth(d[0],d[1]);
	}

	public void IncDay(short d[]){
		Solar s=Solar.fromYmd(d[0],d[1],d[2]).next(1);
		d[0]=(short)s.getYear();
		d[1]=(short)s.getMonth();
		d[2]=(short)s.getDay();
	}

	/** The 60-cycle index n with n % 10 == gan and n % 12 == zhi (gan and zhi of one parity). */
	public int EncGanZhi(int gan,int zhi){
		return ((6*gan-5*zhi)%60+60)%60;
	}
}
