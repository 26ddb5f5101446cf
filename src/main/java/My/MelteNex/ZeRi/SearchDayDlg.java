/*
 * Takes a year and a space-separated list of event names, checks both, and runs a day search
 * through MSearchDay, showing its result text. Picking a spinner item appends that name to the
 * event field, so the list builds up; typed names are accepted too. Each entered name is checked
 * against m_strEvent, which onCreate builds from the listed names. The OK button runs SearchDay,
 * which then calls SearchCommonly and shows m_strOut or toasts m_errMsg.
 */
package My.MelteNex.ZeRi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Date;

public class SearchDayDlg extends Activity implements View.OnClickListener
{
	private Button BtoOk, BtoRet;
	private EditText EdtYear, EdtIn;
	private Spinner SpnStyle;
	private TextView TxtShow;
	private MSearchDay m_day;

	/**
	 * Holds each listed name followed by a space, built once in onCreate.
	 */
	private String m_strEvent;	//输入名称检查
	private final String[] ChZeStyle = new String[]{
		 "嫁娶","入学","出行","安葬","交易","动土",
		 "修筑","祭祀","结婚","剃头","求医","竖造","入宅","造门","治病",
		 "祈福","裁衣","赴任","词讼","求师","求嗣","补垣塞穴","修造","作陂","开店","求财","应试","移居",
		 "收纳财货","作厕","安床","移徙","祀灶","伐木","造畜栏","放债","解除","安宅舍","下水","天井","除服","上官","穿井",
		 "立契","造栏枋","入仓","栽植","牧养","扫舍","视事","乘船","冠笄","畋渔","造仓库","平治道涂","泥饰垣墙",
		 "盖屋","冠带","沐浴","竖柱","上粱","出兵","收割","养蚕","教牛马","设齐","斩草","开渠","安产室","启攒",
		 "求婚","下定","赴举","捕捉","起工","进人口","畋猎","安碓","开市","出财","服药","破屋坯垣","结网","开库",
		 "绘画","作灶","会亲友","分居","割蜂","定磉","会客","宴会","出火","断蚁","起辇","纳猫犬","习艺","经络",
		 "立寨","合帐","架墙","堆垛","修厕","立券","针灸","雕刻","上梁","行船","破土","纳畜","疗病","成服",
		 "开工","整容","筑墙","开仓","受封","袭爵","动士","种莳","绘塑","拜封","修置产室","穿牛","建醮","造酒醋",
		 "针炙","苫盖","纳奴婢","平治道凃","起筑","修灶","设帐","起染","冠除","收捕","纳采问名","修仓",
		 "修厨","远回","驱邪","绘像","造仓厍","出猪","修作","结姻","造雷尺令牌","入库","上表章",
		 "治路","装载","入舍","平基","会采","修合","给由","设醮","安香火","泥饰舍宇","求神",
		 "施恩","封拜","亲民","披剃","修舍","普护","颁诏","招贤","作厨","远行","针刺","临官",
		 "合酱","试新","修宅","上册受封","放水","药料","安神","放学","筑堤","木料","入室",
		 "扇架","塞鼠穴","会宾","凡事","遣使","开帐","祭礼","考满","动工","安帐","起屋","设灶","求祠","开席","造寿木",
		 "开生坟","纳聘","畋鼠","归火"
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Date date = new Date();
		this.setContentView(R.layout.searchday);

		BtoOk = (Button) findViewById(R.id.BtoOkSearch);
		BtoRet = (Button) findViewById(R.id.BtoRetSearch);
		EdtYear = (EditText) findViewById(R.id.EdtYearSearch);
		EdtIn = (EditText) findViewById(R.id.EdtInSearch);
		SpnStyle = (Spinner) findViewById(R.id.SpnYearSearch);
		TxtShow = (TextView) findViewById(R.id.TxtShowSearch);
		BtoOk.setOnClickListener(this);
		BtoRet.setOnClickListener(this);
		
		// Date.getYear counts from 1900, so adding 1900 gives the current year as the default.
		EdtYear.setText(String.valueOf(date.getYear() + 1900));
		EdtIn.setText("");
		TxtShow.setText("");

		ArrayAdapter<String> adapterY = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterY.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		m_strEvent = "";
		// Only the first 202 names feed the spinner and the lookup string, so ChZeStyle must hold
		// at least that many.
		for (int i = 0; i < 202; i++) 
		{
			adapterY.add(ChZeStyle[i]);
			m_strEvent += ChZeStyle[i];	m_strEvent += " ";
		}
		SpnStyle.setAdapter(adapterY);
		SpnStyle.setSelection(0);

		UiSetTextSize();
		m_day = new MSearchDay(this);

		SpnStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
			{
				// Appends to the existing text instead of replacing it, with a trailing space as
				// separator.
				String strVal = EdtIn.getText().toString();
				int selitem = SpnStyle.getSelectedItemPosition();
				strVal += (String)SpnStyle.getItemAtPosition(selitem);
				strVal += " ";
				EdtIn.setText(strVal);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { //只用重写的onItemSelected方法 
			}
		});

	}

	@Override
	public void onClick(View v) 
	{
		if (v == BtoRet) 
		{
			finish();
		}
		if(v == BtoOk)
		{//查询某日事项
			SearchDay();
		}
	}

	private boolean SearchDay()
	{
		TSearchInput in = new TSearchInput();

		String stmp;
		int year;
		try
		{
			year = Integer.parseInt(EdtYear.getText().toString());
		}
		catch (NumberFormatException e)
		{
			year = 0;	// 非数字时按超出范围处理
		}
		// The range check below reads this value after it is narrowed to short.
		in.year = (short)year;
		if(in.year < 1900 || in.year > 2050)
		{
			stmp = "年份在1900-2050年之间！";
			Toast.makeText(SearchDayDlg.this, stmp, Toast.LENGTH_LONG).show();
			return false;
		}
		stmp = EdtIn.getText().toString();
		if(stmp.length() <= 1)
		{
			Toast.makeText(SearchDayDlg.this, "事项输入不对！", Toast.LENGTH_LONG).show();
			return false;
		}
		// The extra space gives the last name a separator for indexOf; "嫁娶 入学 " yields 嫁娶, then
		// "入学 " yields 入学, then " " has length 1 and ends the loop.
		stmp += " ";
		in.shiXiang = stmp;
		while(stmp.length() > 1)
		{
			int t1 = stmp.indexOf(" ");
			String tmp = stmp.substring(0, t1);
			// Each name is matched as a substring of m_strEvent, and the first unknown name stops
			// the search with a toast.
			if(m_strEvent.indexOf(tmp) < 0)
			{
				tmp = "择日事项中没有“" + tmp + "”这个项目，请修改名称！";
				Toast.makeText(SearchDayDlg.this, tmp, Toast.LENGTH_LONG).show();
				return false;
			}
			stmp = stmp.substring(t1 + 1, stmp.length()).trim();
			stmp += " ";
		}

		TxtShow.setText("查找中，请稍候-----------");
		in.index = 0; //常用搜索方式
		// Stays disabled while SearchCommonly runs and is re-enabled on both the failure and
		// success paths.
		BtoOk.setEnabled(false);
		boolean b = m_day.SearchCommonly(in);
		if(!b)
		{
			Toast.makeText(SearchDayDlg.this, m_day.m_errMsg, Toast.LENGTH_LONG).show();
			BtoOk.setEnabled(true);
			return false;
		}
		TxtShow.setText(m_day.m_strOut);
		BtoOk.setEnabled(true);
		return true;
	}

	private void UiSetTextSize()
	{//界面字符
		SharedPreferences sp = getSharedPreferences("xa_zeri", MODE_PRIVATE);
		// Default 5 leaves the layout sizes; any other stored size applies to the label, both
		// buttons and both edit fields.
		int size = sp.getInt("uisize", 5);		
		if(size != 5)
		{
			TextView txt = (TextView)findViewById(R.id.TxtYearSearch);
			txt.setTextSize(size);
			TxtShow.setTextSize(size);
			BtoOk.setTextSize(size);
			BtoRet.setTextSize(size);
			EdtYear.setTextSize(size);
			EdtIn.setTextSize(size);
		}	
	}
}
