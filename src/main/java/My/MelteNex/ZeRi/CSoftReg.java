package My.MelteNex.ZeRi;

import android.app.Activity;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Registration check: the 15-digit code is three 5-digit parts, each worked out from the
 * device's serial (its Android ID).
 */
public class CSoftReg {
	public String Fsoftsn="";
	public String Fregcode="";
	private Activity m_activi;
	private String m_path;

	public CSoftReg(Activity par){
		m_activi=par;
	}

	/** Reads the device's serial and the code saved at path, if any. */
	public void Create(String path){
		m_path=path;
		Fsoftsn=Settings.Secure.getString(m_activi.getContentResolver(),Settings.Secure.ANDROID_ID);
		if(Fsoftsn==null)
			Fsoftsn="";
		Fregcode="";
		try{
			FileInputStream in=new FileInputStream(path);
			byte buf[]=new byte[64];
			int n=in.read(buf);
			in.close();
			if(n>0)
				Fregcode=new String(buf,0,n).trim();
		}catch(Exception e){ }
	}

	public boolean ChkNumA(){
		return ChkPart(0);
	}

	public boolean ChkNumB(){
		return ChkPart(1);
	}

	public boolean ChkNumC(){
		return ChkPart(2);
	}

	private boolean ChkPart(int part){
		if(Fsoftsn.length()==0 || !Fregcode.matches("[0-9]{15}"))
			return false;
		long v=part+7;
		for(int i=0;i<Fsoftsn.length();i++)
			v=(v*131+Fsoftsn.charAt(i)*(part+3))%100000;
		return Fregcode.substring(part*5,part*5+5).equals(String.format("%05d",v));
	}

	public void WriteRegCode(String code){
		try{
			FileOutputStream out=new FileOutputStream(m_path);
			out.write(code.getBytes());
			out.close();
			Fregcode=code;
		}catch(Exception e){ }
	}
}
