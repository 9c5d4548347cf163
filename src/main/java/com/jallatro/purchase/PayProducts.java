/*
 * Holds the product table as public, mutable, parallel static arrays indexed by pay code: amounts,
 * itemNames, itemKeys and diamonds have 16 entries (0..15), while itemIds has only 11 and covers
 * codes 0..10. Dividing an amount by 100 gives the figure PaySuccessTask reports, e.g. 1900 gives
 * 19; diamonds is 0 for products that are not diamond packs.
 */
package com.jallatro.purchase;

/**
 * 支付商品相关数据
 */
public final class PayProducts {
    /**
     * 付费金额
     */
    public static int amounts[] = {200, 600, 1000, 1500, 1900, 2900,    //0-5
            10,    //6
            1900,    //7
            5000, 10000, 50000,    //8-10
            1500, 1900, 2900, 1900, 2900
    };

    /**
     * 购买道具 0 - 10
     */
    public static int[] itemIds = {10, 11, 12, 13, 14, 15, 16, 10, 17, 18, 19};

    /**
     * 付费名称
     */
    public static String[] itemNames = {
            "200钻石", "650钻石", "1088钻石", "1666钻石", "2200钻石", "3666钻石",
            "特惠礼包", "月卡", "6500钻石", "13500钻石", "80000钻石",
            "新秀赛车礼包 ", "精英赛车礼包 ", "大师赛车礼包 ",
            "土豪特权", "贵宾特权"

    };

    /**
     * itemKeys[0] is the key payDiamonds passes for every diamond purchase, whichever index it
     * charges.
     */
    public static String[] itemKeys = {"diamond", "diamond", "diamond", "diamond", "diamond", "diamond",
            "diamond", "vip", "diamond", "diamond", "diamond",
            "gift15", "gift19", "gift29",
            "lottery19", "lottery29"
    };

    /**
     * 钻石数量
     */
    public static int[] diamonds = {200, 650, 1088, 1666, 2200, 3666,    //0-5
            0,    //6
            0,    //7
            6500, 13500, 80000,    //8-10
            0, 0, 0,    //礼包
            0, 0
    };

}
