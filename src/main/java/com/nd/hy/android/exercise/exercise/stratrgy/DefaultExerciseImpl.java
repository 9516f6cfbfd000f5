package com.nd.hy.android.exercise.exercise.stratrgy;

import com.nd.up91.module.exercise.strategy.IDataStrategy;
import com.nd.up91.module.exercise.strategy.IViewStrategy;

/**
 * 练习的数据和视图策略合在一个类, 交给 ExerciseManager.setExerciseScene
 */
public abstract class DefaultExerciseImpl implements IDataStrategy, IViewStrategy {
}
