/*
 * Shows one text passage picked from a spinner, in a mode set by the "selClass" intent extra. At
 * 10 or more the spinner lists twelve months with month m_selClass - 10 preselected, and the text
 * is the entry at that position in string array id71. Below 10 it lists eight category titles, and
 * the text is read from the raw resource for the chosen category. onCreate fills the spinner, then
 * calls onClick(BtoShow) itself so text shows without a tap, and applies the stored interface text
 * size last.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;

public class RiOtherDlg extends Activity implements View.OnClickListener
{
	private Spinner SpnYuCe;
	private Button BtoShow, BtoClose;
	private TextView TxtShowDec;
	private ArrayAdapter m_adapter;
	/**
	 * Month prefixes, where index i is month i+1; selClass 12 therefore preselects index 2.
	 */
	private final String []Hnum = new String[]{"正","二","三","四","五","六","七","八","九","十","十一","十二"};
	/**
	 * Category titles in the same order as the switch in onClick, so position 0 reads tianwen and
	 * position 7 reads yinshi.
	 */
	private static final String []Mengstyle = new String[]{"天文","地理","人事","珠宝钱财","动物","交通","身体穿着","饮食"};
	private static final int MENG_COUNT = 713;
	/**
	 * A single read fills at most 6000 bytes, so text past that size is not shown.
	 */
	private byte [] m_buf = new byte[6000];
//门类条目范围
	private static final short [][] MengRange = new short [][]
	{																		//门类范围
		{1000,1045},{1060,1239},{1250,1491},{1510,1529},{1540,1634},{1650,1692},{1710,1761},{1780,1814},
	};
	private int m_selClass;	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.riother);
		Intent intent = getIntent();
		m_selClass = intent.getIntExtra("selClass", 0);

		SpnYuCe = (Spinner)findViewById(R.id.SpnOtherView);
		BtoShow = (Button)findViewById(R.id.BtoShowOther);
		BtoClose = (Button)findViewById(R.id.BtoCloseOther);
		TxtShowDec = (TextView)findViewById(R.id.TxtShowOther);
		BtoShow.setOnClickListener(this);
		BtoClose.setOnClickListener(this);
		ArrayAdapter<String> aCe = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		aCe.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if(m_selClass >= 10)
		{
			for (int i = 0; i < 12; i++)
				aCe.add(String.format("%s月", Hnum[i]));
		}
		else
		{
			for (int i = 0; i < 8; i++)
				aCe.add(String.format("%s篇", Mengstyle[i]));
		}
		SpnYuCe.setAdapter(aCe);
		if(m_selClass >= 10)
			SpnYuCe.setSelection(m_selClass - 10);
		else
			SpnYuCe.setSelection(0);

		// Reuses the Show handler to fill the text view for the initial selection.
		onClick(BtoShow);

		UiSetTextSize();
	}

	@Override
	public void onClick(View v)
	{
		if(v == BtoClose)
		{
			finish();
		}
		if(v == BtoShow)
		{
			int sel = 0;
			String stmp;
			sel = SpnYuCe.getSelectedItemPosition();
			if(m_selClass >= 10)
			{
				// getItem(sel) needs the array to hold at least sel+1 entries, which is twelve for
				// the last month.
				m_adapter = ArrayAdapter.createFromResource(this, R.array.id71, android.R.layout.simple_spinner_item);
				stmp = (String)m_adapter.getItem(sel);
			}
			else
			{
				switch(sel)
				{
				case 0:
					sel = R.raw.tianwen;
					break;
				case 1:
					sel = R.raw.dili;
					break;
				case 2:
					sel = R.raw.renshi;
					break;
				case 3:
					sel = R.raw.zhubao;
					break;
				case 4:
					sel = R.raw.dongwu;
					break;
				case 5:
					sel = R.raw.jiaotong;
					break;
				case 6:
					sel = R.raw.shenti;
					break;
				case 7:
					sel = R.raw.yinshi;
					break;
				}
				// This preset message stays if opening or reading fails; a read that returns -1
				// also throws in the String constructor and keeps it.
				stmp = "文件丢失，无法读取！";
				try 
				{
					InputStream in = getResources().openRawResource(sel);
					int n = in.read(m_buf);
					in.close();
					stmp = (new String(m_buf, 0, n)).trim();
				} 
				catch (Exception e) { }
			}
			TxtShowDec.setText(stmp);
		}
	}

	private void UiSetTextSize()
	{//界面字符
		SharedPreferences sp = getSharedPreferences("xa_zeri", MODE_PRIVATE);
		// Size 5 is the default and leaves the layout's own sizes; any other stored value is
		// applied to all three widgets.
		int size = sp.getInt("uisize", 5);		
		if(size != 5)
		{
			BtoShow.setTextSize(size);
			TxtShowDec.setTextSize(size);
			BtoClose.setTextSize(size);
		}	
	}
}
