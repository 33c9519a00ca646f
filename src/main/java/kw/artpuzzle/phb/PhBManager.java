/*
 * Keeps a singleton weekly leaderboard of bots (19 when freshly generated) plus the player entry
 * named ME, advancing the bots hour by hour and persisting them through PhbPreference. getInstance
 * builds it once: initWeekData either generates a new roster through initData and initUserData or
 * rebuilds the saved one with readData, then places ME. shuaXin replays every hour from the saved
 * day and hour up to now, storing each position in xingqi and everyHour before calling strategy.
 * strategy passes that position to the shared ShuaXinSte, which holds the array given to it
 * through setPeopleArray. getSortXuhao runs that refresh and returns ME's 1-based rank.
 */
package kw.artpuzzle.phb;

import com.badlogic.gdx.utils.Array;
import com.kw.gdx.constant.Constant;
import com.kw.gdx.resource.csvanddata.ConvertUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;

import kw.artpuzzle.artUtils.DailyUtils;
import kw.artpuzzle.bean.ShuaXinSte;
import kw.artpuzzle.constant.LevelConfig;
import kw.artpuzzle.csv.ReadUserName;
import kw.artpuzzle.csv.Username;
import kw.artpuzzle.pref.CommonPhbPreference;
import kw.artpuzzle.pref.PhbPreference;
import kw.artpuzzle.utils.PhbUtils;

public class PhBManager {

	/**
	 * Created lazily by getInstance and dropped by setNull.
	 */
	private static PhBManager phBManager;
	/**
	 * Day (Monday 1 to Sunday 7) and hour (0-23) of the tick being run; the refresh loops set both
	 * just before each strategy or strategy1 call.
	 */
	private int xingqi = 0, everyHour = 0;
	/**
	 * Bots plus the ME entry, which sits at index 0 or 9.
	 */
	private Array<People> peopleArray;
	private TypeMePeople typeMePeople;
	// 刷新分数的类
	private ShuaXinSte shuaXinSte;

	// 是否需要在获取实例时计算并保存排名
	private boolean isInitSortIndex;

	/**
	 * After this, the next getInstance rebuilds everything from preferences through initWeekData.
	 */
	public static void setNull(){
		if(phBManager != null && phBManager.peopleArray != null){
			phBManager.peopleArray.clear();
		}
		phBManager = null;
	}

	private PhBManager(){
		initWeekData();
	}

	/**
	 * Every call runs initStartSort, but it saves a rank only once after a fresh roster was
	 * generated.
	 */
	public static PhBManager getInstance(){
		if( phBManager == null ){
			phBManager = new PhBManager();
		}
		phBManager.initStartSort();
		return phBManager;
	}

	// 另外一个排行版 ，同步到我们的这里进行排列
	public void shuaXin1Old( CommonPhbPreference pAaihangBang, Array<People> peopleArray ){
		// Ticks the saved day after the saved hour, then whole days up to 6, then day 7 to its last
		// hour (23). The results go to pAaihangBang, not PhbPreference.
		shuaXinSte.setPeopleArray( peopleArray );
		// 根据星期从存档取出,然后根据基础数据的策略模式
		int xingqi = pAaihangBang.getXingQi();
		int alreadyHour = pAaihangBang.getHour();
		DailyUtils.currentDateBean();
		Calendar calendar = Calendar.getInstance();
		calendar.get(Calendar.HOUR);
		// The local xingqi shadows the field, so each loop copies the day being ticked into
		// this.xingqi for strategy1. Unlike shuaXin, this method does not save the day or hour it
		// reached.
		if( xingqi < 7 )
			for( int i = alreadyHour + 1; i < 24; i++ ){
				this.xingqi = xingqi;
				everyHour = i;
				strategy1();
			}
		for( int ii = xingqi + 1; ii < 7; ii++ )
			for( int i = 0; i < 24; i++ ){
				this.xingqi = ii;
				everyHour = i;
				strategy1();
			}
		for( int i = xingqi < 7 ? 0 : alreadyHour + 1; i < 24; i++ ){
			this.xingqi = 7;
			this.everyHour = i;
			strategy1();
		}
		// Stores each entry's toString under its name; for bots that string is score:type.
		Array<People> lastWeekArray = new Array<People>( peopleArray );
		for( People people : lastWeekArray )
			pAaihangBang.addUserScore( people.getName(), people.toString() );
		shuaXinSte.setPeopleArray( null );
	}

	// 从上次保存的星期和小时一直刷新到当前时间
	public void shuaXin(){
		// Without network time nothing is refreshed, and the saved day and hour stay as they were.
		if(!LevelConfig.phbIsNetTime){
			return;
		}
		// shuaXinSte holds this array only for the length of the refresh; it is set back to null
		// at the end.
		shuaXinSte.setPeopleArray( peopleArray );
		// 根据星期从存档取出,然后根据基础数据的策略模式
		int xingqi = PhbPreference.getPreferences().getXingQi();
		int alreadyHour = PhbPreference.getPreferences().getHour();
		// Day 1 hour 0 is treated as a fresh save. skipCheck lets B and C bots add points
		// regardless of their lead, and lets E bots chase however small the gap, for this pass
		// only; it is cleared at the end.
		if( xingqi == 1 && alreadyHour == 0 ){
			// 刚初始化的时候不做分数差的检查
			LevelConfig.skipCheck = true;
		}
		// 当前系统时间
		Calendar calendar = Calendar.getInstance();
		// 非正式环境使用服务器时间
		if( !Constant.realseDebug ){
			// When Constant.realseDebug is false, the clock comes from PhbUtils.serverTime instead
			// of the device.
			calendar.setTimeInMillis(PhbUtils.serverTime);
		}
		// Calendar numbers Sunday 1 through Saturday 7; the chain below remaps to Monday 1 through
		// Sunday 7, so Wednesday 4 becomes 3.
		int currentWeek = calendar.get( Calendar.DAY_OF_WEEK );
		// Exclusive bound for the whole-day loops, so they tick hours 0 to 23.
		int hour = 24;
		// "HH" gives 0..23. Example: saved day 2 hour 20, now day 4 hour 9. Step a ticks hours
		// 21-23, step c ticks all 24 hours of day 3, and step d ticks hours 0-9, for 37 ticks in
		// total.
		int currentHour = ConvertUtil.convertToInt( new SimpleDateFormat( "HH" ).format( calendar.getTime() ), 0 );
		// 转换为周一为1、周日为7
		if( currentWeek == 1 )
			currentWeek = 7;
		else if( currentWeek == 2 )
			currentWeek = 1;
		else if( currentWeek == 3 )
			currentWeek = 2;
		else if( currentWeek == 4 )
			currentWeek = 3;
		else if( currentWeek == 5 )
			currentWeek = 4;
		else if( currentWeek == 6 )
			currentWeek = 5;
		else if( currentWeek == 7 )
			currentWeek = 6;
		else{
			currentWeek -= 1;
		}

		// a.保存的星期早于当前星期，刷新保存那天的剩余小时
		if( xingqi < currentWeek )
			for( int i = alreadyHour + 1; i < hour; i++ ){
				this.xingqi = xingqi;
				everyHour = i;
				strategy();
			}

		// b.同一天，从下个小时刷新到当前小时
		if( xingqi == currentWeek )
			for( int i = alreadyHour + 1; i <= currentHour; i++ ){
				this.xingqi = xingqi;
				everyHour = i;
				strategy();
			}

		// c.中间相隔的整天全部刷新
		for( int ii = xingqi + 1; ii < currentWeek; ii++ )
			for( int i = 0; i < hour; i++ ){
				this.xingqi = ii;
				everyHour = i;
				strategy();
			}

		// d.保存的星期早于当前星期，刷新当天到当前小时
		if( xingqi < currentWeek )
			for( int i = 0; i <= currentHour; i++ ){
				this.xingqi = currentWeek;
				everyHour = i;
				strategy();
			}

		// 保存刷新到的时间点
		PhbPreference.getPreferences().saveHour( currentHour );
		PhbPreference.getPreferences().saveXingQi( currentWeek );
		// 将最新排行榜，保存到本地
		Array<People> lastWeekArray = new Array<People>( peopleArray );
		for( People people : lastWeekArray )
			PhbPreference.getPreferences().addUserScore( people.getName(), people.toString() );
		shuaXinSte.setPeopleArray( null );
		LevelConfig.skipCheck = false;
	}

	/**
	 * Ticks once at the position in xingqi and everyHour, so callers must set those fields first;
	 * strategy1 does the same for shuaXin1Old.
	 */
	public void strategy(){
		shuaXinSte.shuaxin( xingqi, everyHour );
	}

	public void strategy1(){
		shuaXinSte.shuaxin( xingqi, everyHour );
	}

	// 首次初始化后计算并保存排名
	public void initStartSort(){
		// Only initData sets isInitSortIndex, so a rank is saved once per fresh roster, and
		// computing it runs a full shuaXin refresh.
		if( isInitSortIndex ){
			isInitSortIndex = false;
			PhbPreference.getPreferences().savePhBSort( getSortXuhao() );
		}
 	}

	public void initWeekData(){
		// The array and shuaXinSte are recreated before anything is added, and ME's score starts
		// from the saved star count.
		peopleArray = new Array<People>();
		shuaXinSte = new ShuaXinSte();

		// 添加一个自己
		typeMePeople = new TypeMePeople();
		typeMePeople.setName("ME");
		typeMePeople.setScore(PhbPreference.getPreferences().getStar());

		boolean isPeopleScoreNotEqual0 = false;
		// When isInitPhb() is true a new roster is generated. Every generated bot starts at 0, so
		// in this branch ME always goes to index 9 and needCheck is raised.
		if( PhbPreference.getPreferences().isInitPhb() ){
			// 初始化基础排行榜数据
			this.initData();
			for( People people : this.peopleArray ){
				if( people.getScore() > 0 ){
					isPeopleScoreNotEqual0 = true;
					break;
				}
			}
			// ME goes first if any bot already has points; with all bots at 0 it is inserted at
			// index 9, the middle of a 20-entry list.
			if( isPeopleScoreNotEqual0 ){
				this.peopleArray.insert( 0, typeMePeople );
			}
			else{
				this.peopleArray.insert( 9, typeMePeople );
				LevelConfig.needCheck = true;
			}

		}
		else
			try{
				// insert(9) needs at least 9 loaded entries, or it throws and control moves to the
				// catch.
				Array<People> allLastWeek = readData( PhbPreference.getPreferences() );
				this.peopleArray.addAll( allLastWeek );
				for( People people : peopleArray ){
					if( people.getScore() > 0 ){
						isPeopleScoreNotEqual0 = true;
						break;
					}
				}
				if( isPeopleScoreNotEqual0 ){
					this.peopleArray.insert( 0, typeMePeople );
				}
				else{
					this.peopleArray.insert( 9, typeMePeople );
					LevelConfig.needCheck = true;
				}
			}catch( Exception e ){
				// Any failure while loading discards the stored leaderboard, generates a fresh one
				// and places ME by the same rule.
				PhbPreference.getPreferences().clear();
				initData();
				isPeopleScoreNotEqual0 = false;
				for( People people : peopleArray ){
					if( people.getScore() > 0 ){
						isPeopleScoreNotEqual0 = true;
						break;
					}
				}
				if( isPeopleScoreNotEqual0 ){
					peopleArray.insert( 0, typeMePeople );
				}
				else{
					peopleArray.insert( 9, typeMePeople );
					LevelConfig.needCheck = true;
				}
				e.printStackTrace();
			}

		// The B, C and E bots measure against this player score during refreshes, so it is set
		// before getInstance's first refresh.
		LevelConfig.userScore = PhbPreference.getPreferences().getStar();
	}

	public Array<People> readData( PhbPreference pAaihangBang ){
		Array<People> allLastWeek = new Array<People>();
		String name;
		int index = 1;
		// Reads keys name1 to name19 in order, and each name's stored string as score:type split
		// on ':', so "42:B" becomes a B bot with score 42. Types A to H are rebuilt, with 0 passed
		// as the fallback for a bad number. Other types are skipped, so fewer than 19 may come
		// back. A string with no ':' has no args[1] and throws.
		for( int i = 0; i < 19; i++ ){
			name = pAaihangBang.getUserName( "name" + index );
			String scoreInfo = pAaihangBang.getUserScore( name );
			String[] args = scoreInfo.split( ":" );
			String info = args[ 1 ];
			if( info.equals( "A" ) ){
				TypeAPeople pe = new TypeAPeople();
				pe.setName( name );
				pe.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pe );
			}
			else if( info.equals( "B" ) ){
				TypeBPeople pp = new TypeBPeople();
				pp.setName( name );
				pp.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pp );
			}
			else if( info.equals( "C" ) ){
				TypeCPeople pp = new TypeCPeople();
				pp.setName( name );
				pp.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pp );
			}
			else if( info.equals( "D" ) ){
				TypeDPeople pp = new TypeDPeople();
				pp.setName( name );
				pp.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pp );
			}
			else if( info.equals( "E" ) ){
				TypeEPeople pe = new TypeEPeople();
				pe.setName( name );
				pe.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pe );
			}
			else if( info.equals( "F" ) ){
				TypeFPeople pp = new TypeFPeople();
				pp.setName( name );
				pp.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pp );
			}
			else if( info.equals( "G" ) ){
				TypeGPeople pp = new TypeGPeople();
				pp.setName( name );
				pp.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pp );
			}
			else if( info.equals( "H" ) ){
				TypeHPeople pp = new TypeHPeople();
				pp.setName( name );
				pp.setScore( ConvertUtil.convertToInt( args[ 0 ], 0 ) );
				allLastWeek.add( pp );
			}
			index++;
		}
		return allLastWeek;
	}

	// 初始化基础排行榜数据
	private void initData(){
		// Flags the next initStartSort to compute and save a rank, and marks the preferences
		// through setInitPhb before the roster is built.
		isInitSortIndex = true;
		PhbPreference.getPreferences().setInitPhb();


		peopleArray = initUserData( peopleArray );
	}

	// 生成各类型的用户并保存名字和分数
	private Array<People> initUserData( Array<People> allLastWeek ){
		// Builds 19 bots in a fixed order: 1 A, 3 B, 3 C, 3 D, 1 E, 3 F, 3 G and 2 H. Each name is
		// saved under name1 to name19 and its score as 0:type, the layout readData reads back.
		int nameIndex = 1;
		PhbPreference.getPreferences();
		Array<Username> names = new ReadUserName().readUserName();
		// Each bot removes its name from the shuffled list, so none is drawn twice; with an empty
		// list removeIndex(0) throws, so at least 19 names are needed.
		names.shuffle();
		// 添加1个A巨星
		TypeAPeople pA = new TypeAPeople();
		Username userN = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
		pA.setName( userN.getName() );
		pA.setScore( 0 );
		allLastWeek.add( pA );
		PhbPreference.getPreferences().addUserName( "name" + nameIndex, userN.getName() );
		int num = pA.getScore();
		PhbPreference.getPreferences().addUserScore( pA.getName(), num + ":A" );

		// 3个B分数很高的用户
		for( int i = 0; i < 3; i++ ){
			TypeBPeople pP = new TypeBPeople();
			Username user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
			pP.setName( user.getName() );
			pP.setScore( 0 );
			allLastWeek.add( pP );
			nameIndex++;
			PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
			int score = pP.getScore();
			PhbPreference.getPreferences().addUserScore( pP.getName(), score + ":B" );
		}

		// 3个C
		for( int i = 0; i < 3; i++ ){
			TypeCPeople pa = new TypeCPeople();
			Username user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
			pa.setName( user.getName() );
			pa.setScore( 0 );
			allLastWeek.add( pa );
			nameIndex++;
			PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
			int score = pa.getScore();
			PhbPreference.getPreferences().addUserScore( pa.getName(), score + ":C" );
		}
		// 3个D
		for( int i = 0; i < 3; i++ ){
			TypeDPeople pa = new TypeDPeople();
			Username user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
			pa.setName( user.getName() );
			pa.setScore( 0 );
			allLastWeek.add( pa );
			nameIndex++;
			PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
			int score = pa.getScore();
			PhbPreference.getPreferences().addUserScore( pa.getName(), score + ":D" );
		}

		// 1个E
		TypeEPeople pE = new TypeEPeople();
		Username user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
		pE.setName( user.getName() );
		pE.setScore( 0 );
		allLastWeek.add( pE );
		nameIndex++;
		PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
		int num2 = pE.getScore();
		PhbPreference.getPreferences().addUserScore( pE.getName(), num2 + ":E" );

		// 3个F 04
		for( int i = 0; i < 3; i++ ){
			TypeFPeople pa = new TypeFPeople();
			user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
			pa.setName( user.getName() );
			pa.setScore( 0 );
			allLastWeek.add( pa );
			nameIndex++;
			PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
			int score = pa.getScore();
			PhbPreference.getPreferences().addUserScore( pa.getName(), score + ":F" );
		}

		// 3个G
		for( int i = 0; i < 3; i++ ){
			TypeGPeople pa = new TypeGPeople();
			user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
			pa.setName( user.getName() );
			pa.setScore( 0 );
			allLastWeek.add( pa );
			nameIndex++;
			PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
			int score = pa.getScore();
			PhbPreference.getPreferences().addUserScore( pa.getName(), score + ":G" );
		}

		// 2个H
		for( int i = 0; i < 2; i++ ){
			TypeHPeople pa = new TypeHPeople();
			user = names.removeIndex( ( int ) ( Math.random() * ( names.size - 1 ) ) );
			pa.setName( user.getName() );
			pa.setScore( 0 );
			allLastWeek.add( pa );
			nameIndex++;
			PhbPreference.getPreferences().addUserName( "name" + nameIndex, user.getName() );
			int score = pa.getScore();
			PhbPreference.getPreferences().addUserScore( pa.getName(), score + ":H" );
		}

		return allLastWeek;
	}

	// 返回基本排行榜数据
	public Array<People> getPeopleArray(){
		return peopleArray;
	}

	// 刷新后按分数降序排列，返回自己的名次
	public int getSortXuhao(){
		// A full refresh runs first, so bot scores advance to the current hour before ranking.
		shuaXin();

		Array<People> sorted = new Array<People>( peopleArray );
		// Sorts a copy in descending order, so peopleArray keeps ME at 0 or 9. Bots at 15 and 9
		// with ME at 12 give rank 2; if no entry is named ME the result is 0.
		sorted.sort( new Comparator<People>() {

			@Override
			public int compare( People o1, People o2 ){
				return -o1.getScore() + o2.getScore();
			}
		} );
		for( int i = 0; i < sorted.size; i++ ){
			People people = sorted.get( i );
			if( people.getName().equals( "ME" ) ){
				return i + 1;
			}
		}
		return 0;
	}

	// 用当前星数更新自己的分数
	public void setMeNum(){
		// peopleArray holds this same object, so the next ranking sees the new score.
		typeMePeople.setScore( PhbPreference.getPreferences().getStar() );
	}

	public TypeMePeople getTypeMePeople(){
		return typeMePeople;
	}
}
