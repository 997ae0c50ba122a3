package com.fenvadex.gujarati_guess_cricketers_name;

/**
 * Implemented by the screen that shows UseCoins; receives the code of the hint the player accepted.
 */
public interface UseCoinsInterface {
    void performAction(int ActionNumber);
}
