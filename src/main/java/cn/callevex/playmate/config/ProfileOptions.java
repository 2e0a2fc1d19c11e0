/*
 * Holds fixed lists of Chinese display labels for profile choices: industry, income band, height,
 * body shape, looks, personality tags, favourite games and genres, in-game spending, zodiac sign
 * and birth-date parts. Each list is a public static ArrayList that the class's static
 * initializers fill once, when the class is first used, so callers need no setup call before
 * reading them. Callers read the fields directly and share the same list objects. Entries keep the
 * order in which they are added, so a position in a list names the same label for every reader.
 */
package cn.callevex.playmate.config;

import java.util.ArrayList;

/**
 * Only static fields and static initializers live here; nothing depends on an instance of the
 * class.
 */
public class ProfileOptions {
    /**
     * These fields are neither final nor unmodifiable, so a caller that adds, removes or reassigns
     * a list changes the options that every other part of the program sees.
     */
    public static ArrayList<String> industries;
    public static ArrayList<String> salaryRanges;
    public static ArrayList<String> heights;
    public static ArrayList<String> bodyTypes;
    public static ArrayList<String> builds;
    public static ArrayList<String> facialFeatures;
    public static ArrayList<String> bodyFeatures; // 形体
    public static ArrayList<String> maleTraits;
    public static ArrayList<String> femaleTraits;
    public static ArrayList<String> gameTitles;
    public static ArrayList<String> gameGenres;
    public static ArrayList<String> spendingLevels;
    /**
     * Unlike the other lists, this one is created at its declaration. The block below can call add
     * on it only because Java runs static field initializers and static blocks in textual order.
     * Moving this declaration below that block would make those add calls hit a null.
     */
    public static ArrayList<String> constellations = new ArrayList<>();
    public static ArrayList<String> birthYears;
    public static ArrayList<String> birthMonths;
    public static ArrayList<String> days28;
    public static ArrayList<String> days29;
    public static ArrayList<String> days30;
    public static ArrayList<String> days31;

    static {
        // Twelve entries, added in the usual zodiac sequence, so index 0 is the first sign and
        // index 11 the last.
        constellations.add("白羊座");
        constellations.add("金牛座");
        constellations.add("双子座");
        constellations.add("巨蟹座");
        constellations.add("狮子座");
        constellations.add("处女座");
        constellations.add("天秤座");
        constellations.add("天蝎座");
        constellations.add("射手座");
        constellations.add("摩羯座");
        constellations.add("水瓶座");
        constellations.add("双鱼座");
    }

    static {
        // Fourteen industry labels, with a catch-all entry last so that every user has an option
        // to pick.
        industries = new ArrayList<>();
        industries.add("学生");
        industries.add("IT/互联网/通信");
        industries.add("媒体/公关");
        industries.add("金融");
        industries.add("法律");
        industries.add("咨询");
        industries.add("文化/艺术");
        industries.add("影视/娱乐");
        industries.add("教育/科研");
        industries.add("房地产/建筑");
        industries.add("医药/保健");
        industries.add("能源/环保");
        industries.add("政府机构");
        industries.add("其他");
    }

    static {
        // Six income bands in ascending order. The first and last bands are open-ended, so
        // together the bands cover any monthly income.
        salaryRanges = new ArrayList<>();
        salaryRanges.add("3000元/月以下");
        salaryRanges.add("3000-5000元/月");
        salaryRanges.add("5001-10000元/月");
        salaryRanges.add("10001-15000元/月");
        salaryRanges.add("15001-20000元/月");
        salaryRanges.add("20000元/月以上");
    }

    static {
        heights = new ArrayList<>();
        // Both bounds are inclusive, which gives 66 entries: "145厘米" at index 0 through "210厘米" at
        // index 65. Index i holds 145 + i centimetres.
        for (int i = 145; i <= 210; i++) {
            heights.add(i + "厘米");
        }
    }

    static {
        // The label "匀称" appears here and in builds, and "大长腿" appears here and in bodyFeatures. A
        // stored label alone therefore does not tell which list it came from.
        bodyTypes = new ArrayList<>();
        bodyTypes.add("娇小");
        bodyTypes.add("匀称");
        bodyTypes.add("丰满");
        bodyTypes.add("大长腿");
    }

    static {
        builds = new ArrayList<>();
        builds.add("瘦弱");
        builds.add("匀称");
        builds.add("强壮");
        builds.add("微胖");
    }

    static {
        // Fourteen entries. The label "稳" also appears in maleTraits.
        facialFeatures = new ArrayList<>();
        facialFeatures.add("笑容");
        facialFeatures.add("鼻梁");
        facialFeatures.add("眼睛");
        facialFeatures.add("酒窝");
        facialFeatures.add("腹肌");
        facialFeatures.add("络腮胡");
        facialFeatures.add("腰肌");
        facialFeatures.add("胸肌");
        facialFeatures.add("富有才气的大鼻子");
        facialFeatures.add("傻笑");
        facialFeatures.add("磁性声音");
        facialFeatures.add("黝黑的");
        facialFeatures.add("单眼皮帅哥");
        facialFeatures.add("稳");
    }

    static {
        bodyFeatures = new ArrayList<>();
        bodyFeatures.add("美臀");
        bodyFeatures.add("美胸");
        bodyFeatures.add("美腿");
        bodyFeatures.add("香肩");
        bodyFeatures.add("小蛮腰");
        bodyFeatures.add("性感双唇");
        bodyFeatures.add("芊芊玉手");
        bodyFeatures.add("锁骨");
        bodyFeatures.add("梨涡");
        bodyFeatures.add("马甲线");
        bodyFeatures.add("小细腿");
        bodyFeatures.add("大长腿");
    }

    static {
        // Thirty tags. Many of them also appear in femaleTraits, but at different positions, so a
        // shared tag has a different index in each list.
        maleTraits = new ArrayList<>();
        maleTraits.add("稳");
        maleTraits.add("暖男");
        maleTraits.add("游戏菜鸟");
        maleTraits.add("骨灰玩家");
        maleTraits.add("高手");
        maleTraits.add("强迫症");
        maleTraits.add("拖延症");
        maleTraits.add("极品吃货");
        maleTraits.add("叫我逗比");
        maleTraits.add("双重人格");
        maleTraits.add("敢爱敢恨");
        maleTraits.add("宅");
        maleTraits.add("文艺");
        maleTraits.add("靠谱");
        maleTraits.add("局气");
        maleTraits.add("厚道");
        maleTraits.add("有面儿");
        maleTraits.add("讲义气");
        maleTraits.add("女友永远是对的");
        maleTraits.add("健谈");
        maleTraits.add("随性");
        maleTraits.add("叛逆");
        maleTraits.add("热血");
        maleTraits.add("理想主义");
        maleTraits.add("高帅富");
        maleTraits.add("求包养");
        maleTraits.add("单身待解救");
        maleTraits.add("霸道总裁");
        maleTraits.add("外貌协会");
        maleTraits.add("二次元");
    }

    static {
        // Twenty-seven tags. Matching a tag against maleTraits has to use the text, not the index.
        femaleTraits = new ArrayList<>();
        femaleTraits.add("吃土少女");
        femaleTraits.add("萌萌哒");
        femaleTraits.add("女汉子");
        femaleTraits.add("强迫症");
        femaleTraits.add("拖延症");
        femaleTraits.add("极品吃货");
        femaleTraits.add("叫我逗比");
        femaleTraits.add("双重人格");
        femaleTraits.add("喜欢简单");
        femaleTraits.add("敢爱敢恨");
        femaleTraits.add("宅");
        femaleTraits.add("文艺");
        femaleTraits.add("大叔控");
        femaleTraits.add("求包养");
        femaleTraits.add("长发及腰");
        femaleTraits.add("安静");
        femaleTraits.add("随性");
        femaleTraits.add("叛逆");
        femaleTraits.add("白富美");
        femaleTraits.add("游戏菜鸟");
        femaleTraits.add("骨灰玩家");
        femaleTraits.add("高手");
        femaleTraits.add("外貌协会");
        femaleTraits.add("单身待解救");
        femaleTraits.add("傻白甜");
        femaleTraits.add("二次元");
        femaleTraits.add("背影杀手");
    }

    static {
        // Thirteen game titles, kept in insertion order for display.
        gameTitles = new ArrayList<>();
        gameTitles.add("英雄联盟");
        gameTitles.add("魔兽世界");
        gameTitles.add("开心消消乐");
        gameTitles.add("球球大作战");
        gameTitles.add("欢乐斗地主");
        gameTitles.add("梦幻西游");
        gameTitles.add("刀塔传奇");
        gameTitles.add("全民枪战");
        gameTitles.add("消灭星星");
        gameTitles.add("天天酷跑");
        gameTitles.add("热血传奇");
        gameTitles.add("太极熊猫");
        gameTitles.add("穿越火线");
    }

    static {
        // Six genre labels. Nothing in this class links a title in gameTitles to a genre here.
        gameGenres = new ArrayList<>();
        gameGenres.add("角色扮演");
        gameGenres.add("策略回合");
        gameGenres.add("即时战略");
        gameGenres.add("射击运动");
        gameGenres.add("体育运动");
        gameGenres.add("休闲益智");
    }

    static {
        // Five spending levels in ascending order. Index 0 means never spending, and each later
        // entry is a higher monthly lower bound.
        spendingLevels = new ArrayList<>();
        spendingLevels.add("从不花钱");
        spendingLevels.add("100以上/月");
        spendingLevels.add("500以上/月");
        spendingLevels.add("1000以上/月");
        spendingLevels.add("3000以上/月");
    }

    static {
        birthYears = new ArrayList<>();
        // i runs from 0 to 105, which gives 106 entries from "1911" at index 0 to "2016" at index
        // 105, so year = index + 1911. The upper bound is fixed and is not derived from the
        // current date.
        for (int i = 0; i < 106; i++) {
            birthYears.add(String.valueOf(i + 1911));
        }
    }

    static {
        // Twelve labels, where index m holds month m + 1, for example index 0 is "1月" and index 11
        // is "12月".
        birthMonths = new ArrayList<>();
        birthMonths.add("1月");
        birthMonths.add("2月");
        birthMonths.add("3月");
        birthMonths.add("4月");
        birthMonths.add("5月");
        birthMonths.add("6月");
        birthMonths.add("7月");
        birthMonths.add("8月");
        birthMonths.add("9月");
        birthMonths.add("10月");
        birthMonths.add("11月");
        birthMonths.add("12月");
    }

    static {
        // The four day lists differ only in length: 28, 29, 30 and 31 entries. Each is the
        // previous list with one more day appended, and in all of them index d holds day d + 1.
        // Choosing the right list for a month and a leap year is left to callers.
        days28 = new ArrayList<>();
        days28.add("1日");
        days28.add("2日");
        days28.add("3日");
        days28.add("4日");
        days28.add("5日");
        days28.add("6日");
        days28.add("7日");
        days28.add("8日");
        days28.add("9日");
        days28.add("10日");
        days28.add("11日");
        days28.add("12日");
        days28.add("13日");
        days28.add("14日");
        days28.add("15日");
        days28.add("16日");
        days28.add("17日");
        days28.add("18日");
        days28.add("19日");
        days28.add("20日");
        days28.add("21日");
        days28.add("22日");
        days28.add("23日");
        days28.add("24日");
        days28.add("25日");
        days28.add("26日");
        days28.add("27日");
        days28.add("28日");
    }

    static {
        // Twenty-nine entries: days28 plus "29日".
        days29 = new ArrayList<>();
        days29.add("1日");
        days29.add("2日");
        days29.add("3日");
        days29.add("4日");
        days29.add("5日");
        days29.add("6日");
        days29.add("7日");
        days29.add("8日");
        days29.add("9日");
        days29.add("10日");
        days29.add("11日");
        days29.add("12日");
        days29.add("13日");
        days29.add("14日");
        days29.add("15日");
        days29.add("16日");
        days29.add("17日");
        days29.add("18日");
        days29.add("19日");
        days29.add("20日");
        days29.add("21日");
        days29.add("22日");
        days29.add("23日");
        days29.add("24日");
        days29.add("25日");
        days29.add("26日");
        days29.add("27日");
        days29.add("28日");
        days29.add("29日");
    }

    static {
        // Thirty entries: days29 plus "30日".
        days30 = new ArrayList<>();
        days30.add("1日");
        days30.add("2日");
        days30.add("3日");
        days30.add("4日");
        days30.add("5日");
        days30.add("6日");
        days30.add("7日");
        days30.add("8日");
        days30.add("9日");
        days30.add("10日");
        days30.add("11日");
        days30.add("12日");
        days30.add("13日");
        days30.add("14日");
        days30.add("15日");
        days30.add("16日");
        days30.add("17日");
        days30.add("18日");
        days30.add("19日");
        days30.add("20日");
        days30.add("21日");
        days30.add("22日");
        days30.add("23日");
        days30.add("24日");
        days30.add("25日");
        days30.add("26日");
        days30.add("27日");
        days30.add("28日");
        days30.add("29日");
        days30.add("30日");
    }

    static {
        // Thirty-one entries, the longest day list. A selection index valid here can run past the
        // end of the shorter lists, so a caller that switches lists when the month changes has to
        // clamp the index.
        days31 = new ArrayList<>();
        days31.add("1日");
        days31.add("2日");
        days31.add("3日");
        days31.add("4日");
        days31.add("5日");
        days31.add("6日");
        days31.add("7日");
        days31.add("8日");
        days31.add("9日");
        days31.add("10日");
        days31.add("11日");
        days31.add("12日");
        days31.add("13日");
        days31.add("14日");
        days31.add("15日");
        days31.add("16日");
        days31.add("17日");
        days31.add("18日");
        days31.add("19日");
        days31.add("20日");
        days31.add("21日");
        days31.add("22日");
        days31.add("23日");
        days31.add("24日");
        days31.add("25日");
        days31.add("26日");
        days31.add("27日");
        days31.add("28日");
        days31.add("29日");
        days31.add("30日");
        days31.add("31日");
    }
}
