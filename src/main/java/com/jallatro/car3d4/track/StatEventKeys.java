/*
 * Public static string constants used as statistics event keys: click and purchase events, slot
 * identifiers, and keys beginning um_f_ or um_l_. The fields are not final, so any code can
 * reassign one, and every later reader then sees the new string.
 */
package com.jallatro.car3d4.track;

/**
 * Statistics event keys.
 */
public final class StatEventKeys {
    public static String clickPayCarOk = "click_pay_car_ok";
    public static String clickPayCarNoMoney = "click_pay_car_nomoney";
    public static String clickPay = "click_pay";
    public static String clickCar = "click_car";
    public static String buyCar = "buy_car";
    public static String buyCarOk = "buy_car_ok";
    public static String useSd = "use_sd";
    public static String useCar = "use_car";
    public static String clickItem = "click_item";
    public static String clickItemPay = "click_item_pay";
    public static String clickInterface = "click_interface";
    /**
     * slot0 to slot8 each hold the digit of their own number; slot3, for example, is "3".
     */
    public static String slot0 = "0";
    public static String slot1 = "1";
    public static String slot2 = "2";
    public static String slot3 = "3";
    public static String slot4 = "4";
    public static String slot5 = "5";
    public static String slot6 = "6";
    public static String slot7 = "7";
    public static String slot8 = "8";

    /**
     * The um_f_ group has eight keys; the um_l_ group below repeats four of their suffixes: sgate,
     * sitem, game and gameover.
     */
    public static String umFLogo = "um_f_logo";
    public static String umFIndex = "um_f_index";
    public static String umFScar = "um_f_scar";
    public static String umFSgate = "um_f_sgate";
    public static String umFSitem = "um_f_sitem";
    public static String umFGame = "um_f_game";
    public static String umFGameover = "um_f_gameover";
    public static String umFChoujiang = "um_f_choujiang";

    public static String umLSgate = "um_l_sgate";
    public static String umLSitem = "um_l_sitem";
    public static String umLGame = "um_l_game";
    public static String umLGameover = "um_l_gameover";
}
