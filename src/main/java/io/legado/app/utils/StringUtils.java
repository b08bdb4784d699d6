/*
 * Draws distinct random indices by rejection: each new value is compared with those before it and
 * drawn again on a match.
 */
package io.legado.app.utils;

import java.util.Random;

public class StringUtils {

    /**
     * Returns count distinct indices in [0, maxNum). rand.nextInt throws if maxNum is 0.
     * Duplicates are redrawn, so maxNum must be at least count or the loop never ends.
     */
    public static int[] getRandom(int count, int maxNum) {
        //随机对象
        Random rand = new Random();
        //保存随机数的数组
        int[] randomArr = new int[count];
        //生成随机数
        for (int i = 0; i < randomArr.length; i++) {
            //生成随机数
            randomArr[i] = rand.nextInt(maxNum);
            //为了避免随机数重复，和已经生成的随机数一一比较，
            //如果已经生成的随机数中有相同的，则i--，重新取一个随机数。
            for (int j = 0; j < i; j++) {
                if (randomArr[i] == randomArr[j]) {
                    // Together with the loop's i++, this redraws the same slot instead of moving
                    // on.
                    i--;
                    break;
                }
            }
        }
        // The order is random as well as the values; for example, count 3 with maxNum 5 may give
        // {4, 0, 2}.
        return randomArr;
    }
}
