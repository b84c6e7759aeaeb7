#!/bin/bash
# kapt's Java stub of a class serialized by a generic serializer (@Serializable(with = X::class), X<T>) carries
# X.class where javac wants Class<? extends KSerializer<?>>, and javac refuses it. Dagger reads nothing of that
# annotation: the stubs are copied to target/kapt-stubs without it, and kapt runs Dagger over the copy (kapt-apt).
t="$(dirname "$0")/../target"
rm -rf "$t/kapt-stubs" && mkdir -p "$t/kapt-stubs" && cp -r "$t/kaptStubs/compile/." "$t/kapt-stubs/" || exit 1
grep -rlZ '^@kotlinx.serialization.Serializable(with = unnamed.SafeApiListSerializer.class)$' "$t/kapt-stubs" | xargs -0 -r sed -i '/^@kotlinx.serialization.Serializable(with = unnamed.SafeApiListSerializer.class)$/d'
# Dagger writes no source for a class it finds already compiled on the class path (target/classes, from an earlier
# build), while javac's incremental pass then drops that class: the classes Dagger made before are removed first.
find "$t/classes" \( -name 'Dagger*.class' -o -name '*_MembersInjector.class' -o -name '*_Factory.class' \) -delete 2>/dev/null
true
