/*
 * Lists the lucky days of one lunar year for a set of event words. SearchCommonly finds the first
 * lunar day of the year, then steps one Julian day at a time: DateConvert fills the Gregorian and
 * lunar fields of m_info and sets m_dtmpsat, GetGanZhi derives the four ganzhi pillars, and the
 * day's entry in resource array id3000 is checked against the events. Matching days are appended
 * to m_strOut. DateConvert must run before GetGanZhi because the second reads m_info.Gda2 and
 * m_dtmpsat.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.widget.ArrayAdapter;

public class MSearchDay {

	private Activity     m_activi;
	private ArrayAdapter m_adapter;
	
	private String[] ChYueFeng={"正","二","三","四","五","六","七","八","九","十","十一","十二"};
	/**
	 * Julian day of m_info.Gda2, set by DateConvert; GetGanZhi compares it with solar-term dates.
	 */
	private double m_dtmpsat;
	
	
	
	private CYiDate     m_yiConn=new CYiDate();
	private TLiInput    m_input=new TLiInput();
	private TLiInfo     m_info=new TLiInfo();
	private TSearchInput m_shInput=new TSearchInput();
	private String      strXiang[]=new String[2];
	
	/**
	 * Up to ten event words; the first empty string marks the end of the list.
	 */
	private String strEvent[]=new String[10];

    public String m_strOut;
	public String m_errMsg;
	
	public MSearchDay(Activity par){
	   m_activi=par;
	}
	/**
	 * Fills Gda, Gda2 and Nda in m_info from m_input.date; on false, m_errMsg holds the reason.
	 */
	private boolean DateConvert(){
		StringBuffer stmp=new StringBuffer();
		short  nTemp[]=new short[5];
		
		m_errMsg="";
		//convert to gongli ,giving that those info
		if(m_input.nlorgl==true){
			if(m_yiConn.Nong_Gong(m_input.date,m_info.Gda,m_input.nlrun,stmp)!=true){
				
				m_errMsg=stmp.toString();
			     return false;
			}
			if((m_info.Gda[0]<1900)||(m_info.Gda[0]>2050)){
				m_errMsg="时间越界，年份在1900到2050之间";
				 return false;
			}
		    for(int i=0;i<5;i++){
		    	m_info.Gda2[i]=m_info.Gda[i];
		    }
		    m_dtmpsat=m_yiConn.Cal2Julian(m_info.Gda2);
		    
		    for(int i=0;i<5;i++) nTemp[i]=m_info.Gda[i];
		    
		    // Hour 23 counts toward the next day, so the lunar date is taken from a copy moved one
		    // day ahead while Gda keeps the real day. The range is checked again because that step
		    // can leave 2050.
		    if(m_info.Gda[3]==23) m_yiConn.IncDay(nTemp);
		    if((nTemp[0]<1900)||(nTemp[0]>2050)){
		    	m_errMsg="公、农历正常转换年份在1900到2050之间";
				return false;
			}
		    m_input.nlrun=m_yiConn.Gong_Nong(nTemp,m_info.Nda);
			
		}else{//time is gong,we convert to nongli
			if(m_yiConn.ChkDate(m_input.date)==false){
				m_errMsg="不存在这个日期";
				return false;
			}
	        for(int i=0;i<5;i++) m_info.Gda[i]=m_input.date[i];
			 for(int i=0;i<5;i++){
			    	m_info.Gda2[i]=m_info.Gda[i];
			 }
			m_dtmpsat=m_yiConn.Cal2Julian(m_info.Gda2);
			for(int i=0;i<5;i++) nTemp[i]=m_info.Gda[i];
			if(m_info.Gda[3]==23) m_yiConn.IncDay(nTemp);
		    if((nTemp[0]<1900)||(nTemp[0]>2050)){
		    	m_errMsg="公、农历正常转换年份在1900到2050之间";
				return false;
			}
		    m_input.nlrun=m_yiConn.Gong_Nong(nTemp,m_info.Nda);
		}
		
		return true;
	}
	private void GetGanZhi(){
		short nTemp1[]=new short[5];
		 int ly,lm,ld;
		 double lDate;
		 int    t1,t2,t3;

		 ld=m_info.Gda2[0];
		 // Tries solar term 2, then 3, then 1, until the call returns 2; a moment before that term
		 // belongs to the previous pillar year.
		 t3=m_yiConn.GetJieQiDate(m_info.Gda2[0],(short)2,true,nTemp1);
		 if(t3 != 2) t3=m_yiConn.GetJieQiDate(m_info.Gda2[0],(short)3,true,nTemp1);
		 if(t3 != 2) t3=m_yiConn.GetJieQiDate(m_info.Gda2[0],(short)1,true,nTemp1);
		 
		 lDate=m_yiConn.Cal2Julian(nTemp1);
		 if(m_dtmpsat < lDate) ld--;

		 // Maps the year to a sixty-cycle index, for example 1900 → (1900+897)%60 = 37.
		 ld=(ld +897)%60;
		 m_info.Gz[0]=(short)ld;
		
		 ld=m_info.Gz[0]%10;
		 
		 lm=m_info.Gda2[1];
		 ly=m_info.Gda2[0];
		 
		 if((lm==10)&&(ly==1582)) lm=9;
		 
		 lm=m_yiConn.GetJieQiDate((short)ly,(short)lm,true,nTemp1);
		 lDate=m_yiConn.Cal2Julian(nTemp1);
		
		 if(m_dtmpsat <lDate)  lm--;
		 
		 if(lm <=1) lm+=12;
		 
		 // Month stem comes from the year stem and the solar month: year stem 0 with lm 3 gives
		 // stem (0+1+1)%10 = 2 and branch (3+1)%12 = 4.
		 ld=(((ld*2) +1)+lm-2)%10;
		 t1=(lm+1)%12;
		 t2=m_yiConn.EncGanZhi(ld,t1);
		 m_info.Gz[1]=(short)t2;
	
		 // day ganzhi from the Julian day number
		 t1=(int)Math.floor((m_yiConn.Cal2Julian(m_info.Gda) -1410960.5));
		 m_info.Gz[2]=(short)((t1+51)%60);
		 if(m_info.Gda[3]==23) m_info.Gz[2]=(short)((m_info.Gz[2]+1)%60);
		 
		 ld=m_info.Gz[2]%10;
		 t1=m_info.Gda[3];
		 if(ld==0) ld=5;
		 
		 // Same odd-hour rounding as the hour list in InputDlg; with day stem 1 and hour 0, the
		 // hour stem is (2−1+0)%10 = 1 and the branch is 1.
		 if((m_info.Gda[3]%2)==1){
			 ++t1;
			 t1%=24;
			 
		 }
		 lm=((ld*2)-1+t1/2 )%10;
		t2=(((t1/2)+1)%12);
		m_info.Gz[3]=(short)m_yiConn.EncGanZhi(lm,t2);//Shi gan 
		
	}
	public boolean SearchCommonly(TSearchInput pIn){
		 String str;
		 String stmp;
		 int iShi;
		 short nTemp1[]=new short[5];
		 short nTemp2[]=new short[5];
		 StringBuffer buf=new StringBuffer();
		 double dDate;
		 int    iYear,iYue;
		 int    t1,t2;
		 
		 
		 for(int i=0;i<10;i++)  strEvent[i]="";
		 int iNum;
			str=pIn.shiXiang;
					
			str=str.trim();
			str=str+" ";
			iNum=0;
			// The appended space guarantees that every word, including the last, is followed by a
			// space; "A B" yields "A" and "B", then only " " remains and the loop stops.
			while((str.length()> 1) && (iNum <10)){
				t1=str.indexOf(" ");
				strEvent[iNum++]=str.substring(0,t1);
				str=str.substring(t1+1,str.length());
				str=str.trim();
				str=str+" ";
			}
		
		 // Lunar day 1/1 of the target year at hour 12 gives the Gregorian start; dDate is the day
		 // cursor for the loop.
		 nTemp1[0]=pIn.year;
		 nTemp1[1]=1;
		 nTemp1[2]=1;
		 nTemp1[3]=12;
		 nTemp1[4]=0;
		 m_yiConn.Nong_Gong(nTemp1,nTemp2,false,buf);
		 dDate=m_yiConn.Cal2Julian(nTemp2);
	
		 iYear=(pIn.year+897)%60;
		 m_strOut=String.format("%s%s年(%d),事项：%s，有以下吉日：\n",
				 Global.Tiangan[iYear%10],Global.Dizhi[iYear%12],pIn.year,pIn.shiXiang.trim());
		 iYue=0;
		 m_adapter=ArrayAdapter.createFromResource(m_activi,R.array.id3000,
					android.R.layout.simple_spinner_item);
		 // Steps one Julian day at a time until the lunar year changes, or until DateConvert refuses
		 // a day past 2050, which would leave Nda unchanged for ever.
		 for(;;){
			m_input.nlorgl=false;
			m_input.nlrun=false;
			 for(int i=0;i<5;i++) m_input.date[i]=nTemp2[i];
			 if(!DateConvert()) break;
		
			 if(m_info.Nda[0]!=pIn.year) break;
			 for(int i=0;i<5;i++) nTemp1[i]=m_info.Nda[i];
			 // isYue becomes 1 when lunar day 30 of this month converts. This clobbers nTemp2, but
			 // the end of the loop rebuilds it from dDate.
			 nTemp1[2]=30;
			 if(m_yiConn.Nong_Gong(nTemp1,nTemp2,m_input.nlrun,buf) !=true){
				 m_info.isYue=0;
			 }else{
				 m_info.isYue=1;
			 }
			 
			 GetGanZhi();
			 
		
				
				 t2=m_info.Gda2[0];
				 // jYear is the Gregorian year, one less when the date falls before the year
				 // pillar changes.
				 if(((t2+897)%60)!=m_info.Gz[0]) t2--;
				
				 m_info.jYear=(short)t2;
				
			 // Turns the month branch into month number 1 to 12: branch 3 gives 1 and branch 2
			 // gives 0, which wraps to 12; this selects the block of 60 items.
			 t1=(m_info.Gz[1]%12) -2;
			 if(t1<1) t1+=12;
			t2=m_info.Gz[2] -1;
			if(t2<0) t2+=60;
			
			str=(String)m_adapter.getItem((t1-1)*60+t2);
			
		   	// The item is split on '*': fields one and two are skipped, field three becomes
		   	// strXiang[0], field four is skipped and the remainder becomes strXiang[1].
		   	str=str.substring(str.indexOf("*")+1,str.length());
		   	str=str.substring(str.indexOf("*")+1,str.length());
		   	t2=str.indexOf("*");
		   	strXiang[0]=str.substring(0,t2);
		   	str=str.substring(t2+1,str.length());
		   	str=str.substring(str.indexOf("*")+1,str.length());
		   	strXiang[1]=str;
		
		   	iShi=0;
		   	String strLinkEvent="";
	    	for(int i=0;i<10;i++){
	    		if(strEvent[i].length()<=0) break;
	    		t1=1;
	    		// An event matches only when it appears in strXiang[0] and not in strXiang[1];
	    		// matches are joined with '-'.
	    		if(strXiang[1].indexOf(strEvent[i]) >=0) t1=0;
	    		if(strXiang[0].indexOf(strEvent[i]) <0) t1=0;
	    		if(t1==1){
	    			strLinkEvent+=strEvent[i]+"-";
	    			++iShi;
	    		}
	    	}
	    	if(strLinkEvent.length()>0) strLinkEvent=strLinkEvent.substring(0,strLinkEvent.length()-1);
		   	
		   	if(iShi>0){
		   		String strLink="";
		   		t1=m_info.Gz[1]%12 -2 ;
		   		if(t1<=0)  t1+=12;
		   		
		   		// A month heading is written when the month number changes, with a blank line
		   		// before every heading except the first.
		   		if(t1 != iYue){
		   			if(iYue>0) strLink="\n";
		   			iYue=t1;
		   			strLink+=String.format("★%s月%s%s \n",ChYueFeng[iYue-1],
		   					Global.Tiangan[m_info.Gz[1]%10],Global.Dizhi[m_info.Gz[1]%12]);
		   		}
		   		
			   	stmp=String.format("%s月",m_yiConn.NumToHz(m_info.Nda[1]));
				if(m_info.Nda[1]==1) stmp="正月";
				if(m_input.nlrun==true)  stmp="闰"+stmp;
				strLink+=stmp;
				stmp=m_yiConn.NumToHz(m_info.Nda[2]);
				// Lunar days up to ten get the 初 prefix, so day 5 prints as 初五 and day 10 as 初十.
				if(m_info.Nda[2]<=10) stmp="初"+stmp;
				strLink+=stmp;
		   		strLink+=String.format(" %s%s ",Global.Tiangan[m_info.Gz[2]%10],Global.Dizhi[m_info.Gz[2]%12]);
		   		
			
			   	strLink+=String.format("(%d-%d-%d)(宜%s)\n",
			   	       m_info.Gda[0],m_info.Gda[1],m_info.Gda[2],strLinkEvent);
		   		m_strOut+=strLink;
		   	}
	    	
		    // The day advances from dDate rather than nTemp2, which the day-30 check above may
		    // have changed.
		    dDate+=1;
			m_yiConn.Julian2Cal(dDate,nTemp2);
		 
		 }
	
		return true;
	}
}
