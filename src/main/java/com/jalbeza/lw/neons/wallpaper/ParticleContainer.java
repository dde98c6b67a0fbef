/*
 * Keeps a pool of copies of one particle effect loaded from a file, and runs the copies it hands
 * out as part of the stage. obtainEffect takes a copy from the pool and starts tracking it. Each
 * frame, act updates every tracked copy and returns finished ones to the pool, and draw renders
 * the copies that remain.
 */
package com.jalbeza.lw.neons.wallpaper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * Actor that updates and draws the effects it hands out, each until it completes, then frees it
 * back to the pool.
 */
public class ParticleContainer extends Actor {

	private final ParticleEffectPool pool;
	private final Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();

	public ParticleContainer(String effectFile, String imagesFolder, int poolSize) {
		ParticleEffect prototype = new ParticleEffect();
		prototype.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesFolder));
		// poolSize is both the initial capacity and the most free copies the pool keeps; obtaining
		// more than that creates new copies.
		pool = new ParticleEffectPool(prototype, poolSize, poolSize);
	}

	public ParticleEffect obtainEffect() {
		ParticleEffectPool.PooledEffect effect = pool.obtain();
		effects.add(effect);
		return effect;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Walks backwards so that removeIndex does not shift entries still waiting to be visited.
		for (int i = effects.size - 1; i >= 0; i--) {
			ParticleEffectPool.PooledEffect effect = effects.get(i);
			effect.update(delta);
			if (effect.isComplete()) {
				effect.free();
				effects.removeIndex(i);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (ParticleEffectPool.PooledEffect effect : effects) {
			effect.draw(batch);
		}
	}
}
